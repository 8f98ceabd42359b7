// Stand-in for Sophisticated Core's UpgradeHandler: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IRenderedTankUpgrade.TankRenderInfo;

public class UpgradeHandler extends ItemStackHandler {
	private final IStorageWrapper storageWrapper;
	private final Map<Integer, IUpgradeWrapper> slotWrappers = new TreeMap<>();

	public UpgradeHandler(int numberOfUpgradeSlots, IStorageWrapper storageWrapper) {
		super(numberOfUpgradeSlots);
		this.storageWrapper = storageWrapper;
	}

	@Override
	public int getSlotLimit(int slot) {
		return 1;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return stack.m_41720_() instanceof IUpgradeItem<?> upgradeItem
				&& upgradeItem.canAddUpgradeTo(storageWrapper, stack, true, false).isSuccessful();
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (!simulate && amount > 0 && slotWrappers.containsKey(slot))
			slotWrappers.remove(slot).onBeforeRemoved();
		return super.extractItem(slot, amount, simulate);
	}

	// Keeps one wrapper for each upgrade stack in a slot.
	@Override
	protected void onContentsChanged(int slot) {
		ItemStack stack = getStackInSlot(slot);
		IUpgradeWrapper old = slotWrappers.get(slot);
		if (old != null && old.getUpgradeStack() == stack)
			return;
		if (old != null)
			slotWrappers.remove(slot).onBeforeRemoved();
		if (stack.m_41720_() instanceof IUpgradeItem<?> upgradeItem) {
			IUpgradeWrapper wrapper = upgradeItem.getType().create(storageWrapper, stack, saved -> {
				if (stacks.get(slot) == stack)
					stacks.set(slot, saved);
			});
			slotWrappers.put(slot, wrapper);
			wrapper.onAdded();
		}
		updateTankPositions();
	}

	// Tanks take the tank positions in slot order.
	private void updateTankPositions() {
		Map<Integer, TankRenderInfo> tanks = storageWrapper.getRenderInfo().getTankRenderInfos();
		tanks.clear();
		for (IRenderedTankUpgrade tank : getWrappersThatImplement(IRenderedTankUpgrade.class)) {
			int position = tanks.size();
			tanks.put(position, new TankRenderInfo());
			tank.setTankRenderInfoUpdateCallback(info -> {
				if (slotWrappers.containsValue(tank))
					tanks.put(position, info);
			});
			tank.forceUpdateTankRenderInfo();
		}
	}

	public Map<Integer, IUpgradeWrapper> getSlotWrappers() {
		return slotWrappers;
	}

	@SuppressWarnings("unchecked")
	public <T extends IUpgradeWrapper> List<T> getTypeWrappers(UpgradeType<T> type) {
		return slotWrappers.values().stream()
				.filter(wrapper -> ((IUpgradeItem<?>) wrapper.getUpgradeStack().m_41720_()).getType() == type)
				.map(wrapper -> (T) wrapper)
				.toList();
	}

	public boolean hasUpgrade(UpgradeType<?> type) {
		return !getTypeWrappers(type).isEmpty();
	}

	public <T> List<T> getWrappersThatImplement(Class<T> type) {
		return slotWrappers.values().stream().filter(type::isInstance).map(type::cast).toList();
	}
}
