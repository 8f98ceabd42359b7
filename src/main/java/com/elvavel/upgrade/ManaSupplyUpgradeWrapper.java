/*
 * Wraps the mana supply upgrade with no state of its own beyond UpgradeWrapperBase. Its only
 * change is that hideSettingsTab returns true, so the upgrade shows no settings tab.
 */
package com.elvavel.upgrade;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public final class ManaSupplyUpgradeWrapper
		extends UpgradeWrapperBase<ManaSupplyUpgradeWrapper, ManaSupplyUpgradeItem> {
	public ManaSupplyUpgradeWrapper(
			IStorageWrapper storageWrapper,
			ItemStack upgrade,
			Consumer<ItemStack> upgradeSaveHandler) {
		super(storageWrapper, upgrade, upgradeSaveHandler);
	}

	@Override
	public boolean hideSettingsTab() {
		return true;
	}
}
