// Stand-in for Sophisticated Core's IUpgradeItem: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public interface IUpgradeItem<T extends IUpgradeWrapper> {
	UpgradeType<T> getType();

	UpgradeSlotChangeResult canAddUpgradeTo(IStorageWrapper storageWrapper, ItemStack upgradeStack, boolean firstLevelStorage, boolean isClientSide);

	record UpgradeConflictDefinition(Predicate<IUpgradeItem<?>> isConflictingItem, int maxConflictingAllowed, Component errorMessage) {
	}

	// Successful when there is no error message.
	record UpgradeSlotChangeResult(@Nullable Component errorMessage) {
		public boolean isSuccessful() {
			return errorMessage == null;
		}
	}
}
