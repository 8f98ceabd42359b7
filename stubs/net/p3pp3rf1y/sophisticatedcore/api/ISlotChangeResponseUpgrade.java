// Stand-in for Sophisticated Core's ISlotChangeResponseUpgrade: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.api;

import net.minecraftforge.items.IItemHandler;

public interface ISlotChangeResponseUpgrade {
	void onSlotChange(IItemHandler inventoryHandler, int slot);
}
