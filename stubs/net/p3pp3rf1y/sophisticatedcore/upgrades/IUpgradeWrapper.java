// Stand-in for Sophisticated Core's IUpgradeWrapper: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.ItemStack;

public interface IUpgradeWrapper {
	ItemStack getUpgradeStack();

	void onAdded();

	void onBeforeRemoved();
}
