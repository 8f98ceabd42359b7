// Stand-in for Sophisticated Core's FilterLogicContainer: filter slots and the allow-list message.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

public class FilterLogicContainer<T extends FilterLogic> {
	private static final String DATA_IS_ALLOW_LIST = "isAllowList";
	private final Supplier<T> filterLogic;
	private final UpgradeContainerBase<?, ?> upgradeContainer;
	private final List<Slot> filterSlots = new ArrayList<>();

	public FilterLogicContainer(Supplier<T> filterLogic, UpgradeContainerBase<?, ?> upgradeContainer, Consumer<Slot> addSlot) {
		this.filterLogic = filterLogic;
		this.upgradeContainer = upgradeContainer;
		for (int i = 0; i < filterLogic.get().getFilterHandler().getSlots(); i++) {
			// The filter handler holds the stacks; a slot is only a place on the screen.
			Slot slot = new Slot();
			filterSlots.add(slot);
			addSlot.accept(slot);
		}
	}

	public List<Slot> getFilterSlots() {
		return filterSlots;
	}

	public boolean isAllowList() {
		return filterLogic.get().isAllowList();
	}

	public void setAllowList(boolean allowList) {
		filterLogic.get().setAllowList(allowList);
		upgradeContainer.sendDataToServer(() -> NBTHelper.putBoolean(new CompoundTag(), DATA_IS_ALLOW_LIST, allowList));
	}

	public void handleMessage(CompoundTag data) {
		if (data.m_128441_(DATA_IS_ALLOW_LIST))
			setAllowList(data.m_128471_(DATA_IS_ALLOW_LIST));
	}
}
