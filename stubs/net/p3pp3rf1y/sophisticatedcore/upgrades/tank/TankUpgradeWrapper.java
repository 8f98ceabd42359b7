// Stand-in for Sophisticated Core's TankUpgradeWrapper: a rendered tank that stays empty.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IRenderedTankUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class TankUpgradeWrapper extends UpgradeWrapperBase<TankUpgradeWrapper, TankUpgradeItem> implements IRenderedTankUpgrade {
	private Consumer<TankRenderInfo> updateTankRenderInfoCallback = info -> {
	};

	public TankUpgradeWrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
		super(storageWrapper, upgrade, upgradeSaveHandler);
	}

	@Override
	public void setTankRenderInfoUpdateCallback(Consumer<TankRenderInfo> updateTankRenderInfoCallback) {
		this.updateTankRenderInfoCallback = updateTankRenderInfoCallback;
	}

	@Override
	public void forceUpdateTankRenderInfo() {
		// Always reports an empty tank with zero fill, where the real wrapper reports its stored
		// fluid and fill ratio.
		updateTankRenderInfoCallback.accept(new TankRenderInfo());
	}
}
