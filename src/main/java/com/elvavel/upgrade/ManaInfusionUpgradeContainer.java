/*
 * Menu logic for a mana infusion upgrade tab. It wraps the upgrade wrapper's filter logic in a
 * FilterLogicContainer whose slots are appended to this container's slot list. Toggling "work in
 * GUI" updates the wrapper, requeues matching slots when it is switched on, and sends the flag to
 * the other side, where handleMessage applies it under the same key. BASIC_TYPE and ADVANCED_TYPE
 * use identical factories and differ only as separate registered container types.
 */
package com.elvavel.upgrade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogic;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicContainer;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

public final class ManaInfusionUpgradeContainer
		extends UpgradeContainerBase<ManaInfusionUpgradeWrapper, ManaInfusionUpgradeContainer> {
	private static final String DATA_SHOULD_WORK_IN_GUI = "shouldWorkInGUI";

	public static final UpgradeContainerType<ManaInfusionUpgradeWrapper, ManaInfusionUpgradeContainer> BASIC_TYPE =
			new UpgradeContainerType<>((player, containerId, wrapper, type) -> new ManaInfusionUpgradeContainer(player, containerId, wrapper, type));
	public static final UpgradeContainerType<ManaInfusionUpgradeWrapper, ManaInfusionUpgradeContainer> ADVANCED_TYPE =
			new UpgradeContainerType<>((player, containerId, wrapper, type) -> new ManaInfusionUpgradeContainer(player, containerId, wrapper, type));

	private final FilterLogicContainer<FilterLogic> filterLogicContainer;

	private ManaInfusionUpgradeContainer(Player player, int containerId, ManaInfusionUpgradeWrapper wrapper,
	                                     UpgradeContainerType<ManaInfusionUpgradeWrapper, ManaInfusionUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
		// supplyFromWrapper makes the filter container fetch the filter logic through the wrapper,
		// and this.slots::add puts each filter slot into this container's slot list.
		filterLogicContainer = new FilterLogicContainer<>(
				supplyFromWrapper(ManaInfusionUpgradeWrapper::getFilterLogic),
				this,
				this.slots::add);
	}

	/**
	 * The flag entry is applied first, then the filter part of the same message. When the wrapper
	 * ends up working in the GUI, all matching slots are requeued so the filter changes take
	 * effect.
	 */
	@Override
	public void handleMessage(CompoundTag data) {
		if (data.m_128441_(DATA_SHOULD_WORK_IN_GUI)) {
			setShouldWorkInGUI(data.m_128471_(DATA_SHOULD_WORK_IN_GUI));
		}

		filterLogicContainer.handleMessage(data);

		if (upgradeWrapper.shouldWorkInGUI()) {
			upgradeWrapper.queueAllMatchingSlots();
		}
	}

	public FilterLogicContainer<FilterLogic> getFilterLogicContainer() {
		return filterLogicContainer;
	}

	/**
	 * Updates the local wrapper right away, queues slots only when enabling, then sends the
	 * boolean under DATA_SHOULD_WORK_IN_GUI, which is the key handleMessage checks.
	 */
	public void setShouldWorkInGUI(boolean shouldWorkInGUI) {
		upgradeWrapper.setShouldWorkInGUI(shouldWorkInGUI);
		if (shouldWorkInGUI) {
			upgradeWrapper.queueAllMatchingSlots();
		}
		sendDataToServer(() -> NBTHelper.putBoolean(new CompoundTag(), DATA_SHOULD_WORK_IN_GUI, shouldWorkInGUI));
	}

	public boolean shouldWorkInGUI() {
		return upgradeWrapper.shouldWorkInGUI();
	}
}
