// Stand-in for Sophisticated Core's InventoryHandler: a storage's slots that tell its upgrades about changes.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.ISlotChangeResponseUpgrade;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IExtractResponseUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IInsertResponseUpgrade;

public class InventoryHandler extends ItemStackHandler implements IItemHandlerSimpleInserter {
	private final IStorageWrapper storageWrapper;

	public InventoryHandler(int numberOfInventorySlots, IStorageWrapper storageWrapper) {
		// Contents live only in memory here; the real handler loads and saves them through the
		// storage's NBT and scales slot limits by stack upgrades.
		super(numberOfInventorySlots);
		this.storageWrapper = storageWrapper;
	}

	private <T> List<T> upgrades(Class<T> type) {
		return storageWrapper.getUpgradeHandler().getWrappersThatImplement(type);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		super.setStackInSlot(slot, stack);
		upgrades(ISlotChangeResponseUpgrade.class).forEach(upgrade -> upgrade.onSlotChange(this, slot));
	}

	// Fills stacks of the same item first, then empty slots.
	@Override
	public ItemStack insertItem(ItemStack stack, boolean simulate) {
		for (int pass = 0; pass < 2; pass++) {
			for (int slot = 0; slot < getSlots() && !stack.m_41619_(); slot++) {
				ItemStack existing = getStackInSlot(slot);
				boolean fills = pass == 0
						? ItemHandlerHelper.canItemStacksStack(existing, stack) && existing.m_41613_() < getStackLimit(slot, stack)
						: existing.m_41619_() && isItemValid(slot, stack);
				if (fills)
					stack = insertItem(slot, stack, simulate);
			}
		}
		return stack;
	}

	// Every insert, with or without a slot, runs the upgrades' insert hooks once.
	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		for (IInsertResponseUpgrade upgrade : upgrades(IInsertResponseUpgrade.class))
			stack = upgrade.onBeforeInsert(this, slot, stack, simulate);
		stack = super.insertItem(slot, stack, simulate);
		if (!simulate)
			for (IInsertResponseUpgrade upgrade : upgrades(IInsertResponseUpgrade.class))
				upgrade.onAfterInsert(this, slot);
		return stack;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		ItemStack originalContents = getStackInSlot(slot).m_41777_();
		ItemStack extracted = super.extractItem(slot, amount, simulate);
		if (!simulate && !extracted.m_41619_())
			upgrades(IExtractResponseUpgrade.class).forEach(upgrade -> upgrade.onAfterExtract(this, slot, originalContents));
		return extracted;
	}
}
