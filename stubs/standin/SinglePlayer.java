// Host glue: opens a backpack for the single-player pair, a server menu and a client menu with its screen, kept in step
// with the server's upgrades.
package standin;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public final class SinglePlayer {
	public final StorageContainerMenuBase serverMenu;
	public final StorageContainerMenuBase clientMenu;
	public final StorageScreenBase<StorageContainerMenuBase> screen;

	// clientPlayer lives in a client Level; the client's own backpack holds copies of the server's upgrades.
	public SinglePlayer(ServerPlayer serverPlayer, Player clientPlayer, ItemStack backpack) {
		IStorageWrapper server = wrapper(backpack);
		IStorageWrapper client = wrapper(new ItemStack(backpack.m_41720_()));
		copyUpgrades(server, client);
		serverMenu = new StorageContainerMenuBase(1, serverPlayer, server);
		clientMenu = new StorageContainerMenuBase(1, clientPlayer, client);
		clientMenu.serverPlayer = serverPlayer;
		serverPlayer.f_36096_ = serverMenu;
		clientPlayer.f_36096_ = clientMenu;
		serverPlayer.f_8906_.receiver = packet -> {
			if (packet instanceof ClientboundContainerSetSlotPacket setSlot && setSlot.getContainerId() == -1 && setSlot.getSlot() == -1)
				clientMenu.m_142503_(setSlot.getItem());
			// With each packet the client's upgrade copies are brought in step with the server's.
			copyUpgrades(server, client);
			clientMenu.upgradeContainers.forEach((slot, container) -> container.setUpgradeWrapper(client.getUpgradeHandler().getSlotWrappers().get(slot)));
		};
		screen = new StorageScreenBase<>(clientMenu);
	}

	private static void copyUpgrades(IStorageWrapper from, IStorageWrapper to) {
		UpgradeHandler upgrades = from.getUpgradeHandler();
		for (int slot = 0; slot < upgrades.getSlots(); slot++)
			to.getUpgradeHandler().setStackInSlot(slot, upgrades.getStackInSlot(slot).m_41777_());
	}

	private static IStorageWrapper wrapper(ItemStack backpack) {
		return backpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance()).resolve().orElseThrow();
	}
}
