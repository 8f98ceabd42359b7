// Stand-in for Sophisticated Backpacks' BackpackWrapper: a backpack stack's contents, kept in memory.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IBackpackWrapper {
	private final ItemStack backpack;
	private final RenderInfo renderInfo = new RenderInfo();
	private int numberOfInventorySlots;
	private int numberOfUpgradeSlots;
	@Nullable
	private InventoryHandler inventoryHandler;
	@Nullable
	private UpgradeHandler upgradeHandler;
	@Nullable
	private UUID contentsUuid;

	public BackpackWrapper(ItemStack backpack) {
		this.backpack = backpack;
		if (backpack.m_41720_() instanceof BackpackItem item)
			setSlotNumbers(item.getNumberOfSlots(), item.getNumberOfUpgradeSlots());
	}

	// The handlers are built anew with the new sizes.
	@Override
	public void setSlotNumbers(int numberOfInventorySlots, int numberOfUpgradeSlots) {
		this.numberOfInventorySlots = numberOfInventorySlots;
		this.numberOfUpgradeSlots = numberOfUpgradeSlots;
		inventoryHandler = null;
		upgradeHandler = null;
	}

	@Override
	public InventoryHandler getInventoryHandler() {
		if (inventoryHandler == null)
			inventoryHandler = new InventoryHandler(numberOfInventorySlots, this);
		return inventoryHandler;
	}

	@Override
	public UpgradeHandler getUpgradeHandler() {
		if (upgradeHandler == null)
			upgradeHandler = new UpgradeHandler(numberOfUpgradeSlots, this);
		return upgradeHandler;
	}

	@Override
	public RenderInfo getRenderInfo() {
		return renderInfo;
	}

	@Override
	public ItemStack getWrappedStorageStack() {
		return backpack;
	}

	@Override
	public Optional<UUID> getContentsUuid() {
		return Optional.ofNullable(contentsUuid);
	}

	@Override
	public void setContentsUuid(UUID contentsUuid) {
		// Only the field is set here; the real wrapper also writes the UUID into the backpack
		// stack's tag.
		this.contentsUuid = contentsUuid;
	}
}
