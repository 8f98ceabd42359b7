// Stand-in for Sophisticated Core's StorageContainerMenuBase: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class StorageContainerMenuBase extends AbstractContainerMenu {
	public final IStorageWrapper storageWrapper;
	// By upgrade slot.
	public final Map<Integer, UpgradeContainerBase<?, ?>> upgradeContainers = new TreeMap<>();
	// Set on a client menu by the single-player pair: whose open menu receives its upgrade containers' data.
	public Player serverPlayer;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public StorageContainerMenuBase(int containerId, Player player, IStorageWrapper storageWrapper) {
		super(containerId);
		this.storageWrapper = storageWrapper;
		storageWrapper.getUpgradeHandler().getSlotWrappers().forEach((slot, wrapper) ->
				UpgradeContainerRegistry.getContainerType(ForgeRegistries.ITEMS.getKey(wrapper.getUpgradeStack().m_41720_()))
						.ifPresent(type -> upgradeContainers.put(slot, ((UpgradeContainerType) type).create(player, slot, wrapper))));
	}
}
