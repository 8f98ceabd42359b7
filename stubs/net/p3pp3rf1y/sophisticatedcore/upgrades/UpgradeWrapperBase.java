// Stand-in for Sophisticated Core's UpgradeWrapperBase: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

public abstract class UpgradeWrapperBase<W extends IUpgradeWrapper, T extends IUpgradeItem<W>> implements IUpgradeWrapper {
	protected final IStorageWrapper storageWrapper;
	protected final ItemStack upgrade;
	protected final T upgradeItem;
	protected final Consumer<ItemStack> upgradeSaveHandler;

	@SuppressWarnings("unchecked")
	protected UpgradeWrapperBase(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
		this.storageWrapper = storageWrapper;
		this.upgrade = upgrade;
		this.upgradeItem = (T) upgrade.m_41720_();
		this.upgradeSaveHandler = upgradeSaveHandler;
	}

	protected void save() {
		upgradeSaveHandler.accept(upgrade);
	}

	@Override
	public ItemStack getUpgradeStack() {
		return upgrade;
	}

	public boolean isEnabled() {
		return NBTHelper.getBoolean(upgrade, "enabled").orElse(true);
	}

	public boolean canBeDisabled() {
		return true;
	}

	public boolean hideSettingsTab() {
		return false;
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void onBeforeRemoved() {
	}
}
