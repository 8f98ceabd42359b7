// Stand-in for Sophisticated Core's IStorageWrapper: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.api;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IRenderedTankUpgrade.TankRenderInfo;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IStorageWrapper {
	UpgradeHandler getUpgradeHandler();

	InventoryHandler getInventoryHandler();

	RenderInfo getRenderInfo();

	ItemStack getWrappedStorageStack();

	// Tank render infos by tank position.
	class RenderInfo {
		private final Map<Integer, TankRenderInfo> tankRenderInfos = new TreeMap<>();

		public Map<Integer, TankRenderInfo> getTankRenderInfos() {
			return tankRenderInfos;
		}
	}
}
