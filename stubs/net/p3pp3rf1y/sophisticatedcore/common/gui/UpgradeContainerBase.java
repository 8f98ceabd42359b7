// Stand-in for Sophisticated Core's UpgradeContainerBase: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;

public abstract class UpgradeContainerBase<W, C extends UpgradeContainerBase<W, C>> {
	protected final Player player;
	protected final int containerId;
	protected W upgradeWrapper;
	protected final List<Slot> slots = new ArrayList<>();
	private final UpgradeContainerType<W, C> type;

	protected UpgradeContainerBase(Player player, int containerId, W upgradeWrapper, UpgradeContainerType<W, C> type) {
		this.player = player;
		this.containerId = containerId;
		this.upgradeWrapper = upgradeWrapper;
		this.type = type;
	}

	public UpgradeContainerType<W, C> getType() {
		return type;
	}

	public W getUpgradeWrapper() {
		return upgradeWrapper;
	}

	// A client container reads the copy the host last brought in step with the server's.
	@SuppressWarnings("unchecked")
	public void setUpgradeWrapper(IUpgradeWrapper upgradeWrapper) {
		this.upgradeWrapper = (W) upgradeWrapper;
	}

	protected <R> Supplier<R> supplyFromWrapper(Function<W, R> getter) {
		return () -> getter.apply(upgradeWrapper);
	}

	// Stands in for the client-to-server packet: the server player's open menu gets it.
	public void sendDataToServer(Supplier<CompoundTag> data) {
		if (player.level().f_46443_ && player.f_36096_ instanceof StorageContainerMenuBase menu && menu.serverPlayer != null
				&& menu.serverPlayer.f_36096_ instanceof StorageContainerMenuBase serverMenu && serverMenu.upgradeContainers.containsKey(containerId))
			serverMenu.upgradeContainers.get(containerId).handleMessage(data.get());
	}

	public abstract void handleMessage(CompoundTag data);
}
