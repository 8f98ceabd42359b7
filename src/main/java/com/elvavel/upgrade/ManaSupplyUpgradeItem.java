/*
 * Declares the mana supply upgrade item. Its shared TYPE builds a ManaSupplyUpgradeWrapper for
 * each installed upgrade, and it declares a conflict with other copies of itself.
 */
package com.elvavel.upgrade;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public final class ManaSupplyUpgradeItem extends UpgradeItemBase<ManaSupplyUpgradeWrapper> {
	public static final UpgradeType<ManaSupplyUpgradeWrapper> TYPE =
			new UpgradeType<>(ManaSupplyUpgradeWrapper::new);

	public ManaSupplyUpgradeItem(IUpgradeCountLimitConfig upgradeCountLimitConfig) {
		super(upgradeCountLimitConfig);
	}

	@Override
	public UpgradeType<ManaSupplyUpgradeWrapper> getType() {
		return TYPE;
	}

	@Override
	public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
		// The predicate matches any ManaSupplyUpgradeItem, so the conflict is raised against
		// another copy of this same upgrade, with the shown translation key as its message.
		return List.of(new IUpgradeItem.UpgradeConflictDefinition(
				ManaSupplyUpgradeItem.class::isInstance,
				0,
				Component.m_237115_("gui.elvavel.status.add.mana_supply_exists")));
	}
}
