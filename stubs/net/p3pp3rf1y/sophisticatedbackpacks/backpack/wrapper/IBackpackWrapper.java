// Stand-in for Sophisticated Backpacks' IBackpackWrapper: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Optional;
import java.util.UUID;

import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public interface IBackpackWrapper extends IStorageWrapper {
	void setSlotNumbers(int numberOfInventorySlots, int numberOfUpgradeSlots);

	Optional<UUID> getContentsUuid();

	void setContentsUuid(UUID contentsUuid);
}
