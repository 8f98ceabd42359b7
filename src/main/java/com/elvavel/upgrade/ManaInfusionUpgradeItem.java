/*
 * Item class for both tiers of the mana infusion upgrade. Both tiers share one UpgradeType, so
 * each installed copy gets a ManaInfusionUpgradeWrapper. The tier flag and the two IntSuppliers,
 * which are read on every call, tell the wrapper and the GUI how many filter slots to show and how
 * to lay them out.
 */
package com.elvavel.upgrade;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public final class ManaInfusionUpgradeItem extends UpgradeItemBase<ManaInfusionUpgradeWrapper> {
	public static final UpgradeType<ManaInfusionUpgradeWrapper> TYPE = new UpgradeType<>(ManaInfusionUpgradeWrapper::new);

	private final boolean advanced;
	private final IntSupplier filterSlotCount;
	private final IntSupplier slotsInRow;

	public ManaInfusionUpgradeItem(boolean advanced, IntSupplier filterSlotCount, IntSupplier slotsInRow,
	                               IUpgradeCountLimitConfig upgradeCountLimitConfig) {
		super(upgradeCountLimitConfig);
		this.advanced = advanced;
		this.filterSlotCount = filterSlotCount;
		this.slotsInRow = slotsInRow;
	}

	@Override
	public UpgradeType<ManaInfusionUpgradeWrapper> getType() {
		return TYPE;
	}

	/**
	 * The predicate matches any ManaInfusionUpgradeItem, basic or advanced, and reports the
	 * conflict with the mana_infusion_exists status text.
	 */
	@Override
	public List<UpgradeConflictDefinition> getUpgradeConflicts() {
		return List.of(new UpgradeConflictDefinition(
				item -> item instanceof ManaInfusionUpgradeItem,
				0,
				Component.m_237115_("gui.elvavel.status.add.mana_infusion_exists")));
	}

	public boolean isAdvanced() {
		return advanced;
	}

	public int getFilterSlotCount() {
		return filterSlotCount.getAsInt();
	}

	public int getSlotsInRow() {
		return slotsInRow.getAsInt();
	}
}
