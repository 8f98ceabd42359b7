// Stand-in for Sophisticated Core's IInsertResponseUpgrade: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.inventory.IItemHandlerSimpleInserter;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

public interface IInsertResponseUpgrade {
	ItemStack onBeforeInsert(InventoryHandler inventoryHandler, int slot, ItemStack stack, boolean simulate);

	void onAfterInsert(IItemHandlerSimpleInserter inventoryHandler, int slot);
}
