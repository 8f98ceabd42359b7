// Stand-in for Sophisticated Core's UpgradeItemBase: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public abstract class UpgradeItemBase<T extends IUpgradeWrapper> extends Item implements IUpgradeItem<T> {
	/**
	 * The count-limit config is ignored, so unlike the real class no per-storage upgrade limit is
	 * ever checked.
	 */
	protected UpgradeItemBase(IUpgradeCountLimitConfig upgradeCountLimitConfig) {
	}

	public List<UpgradeConflictDefinition> getUpgradeConflicts() {
		return List.of();
	}

	public int getInventoryColumnsTaken() {
		return 0;
	}

	@Override
	public UpgradeSlotChangeResult canAddUpgradeTo(IStorageWrapper storageWrapper, ItemStack upgradeStack, boolean firstLevelStorage, boolean isClientSide) {
		for (UpgradeConflictDefinition conflict : getUpgradeConflicts()) {
			long installed = storageWrapper.getUpgradeHandler().getSlotWrappers().values().stream()
					.filter(wrapper -> conflict.isConflictingItem().test((IUpgradeItem<?>) wrapper.getUpgradeStack().m_41720_()))
					.count();
			if (installed > conflict.maxConflictingAllowed())
				return new UpgradeSlotChangeResult(conflict.errorMessage());
		}
		return new UpgradeSlotChangeResult(null);
	}
}
