// Stand-in for Sophisticated Backpacks' PlayerInventoryProvider: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedbackpacks.util;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

public final class PlayerInventoryProvider {
	private static final PlayerInventoryProvider INSTANCE = new PlayerInventoryProvider();

	public static PlayerInventoryProvider get() {
		return INSTANCE;
	}

	// Main inventory (slots 0-35), armour (36-39), then offhand (40), until the consumer returns true.
	public void runOnBackpacks(Player player, BackpackInventorySlotConsumer backpackInventorySlotConsumer) {
		Inventory inventory = player.m_150109_();
		for (int index = 0; index < inventory.m_6643_(); index++) {
			ItemStack stack = inventory.m_8020_(index);
			String handlerName = index < 36 ? "main" : index < 40 ? "armor" : "offhand";
			if (stack.m_41720_() instanceof BackpackItem
					&& backpackInventorySlotConsumer.accept(stack, handlerName, "", index < 36 ? index : index < 40 ? index - 36 : 0))
				return;
		}
	}

	public interface BackpackInventorySlotConsumer {
		boolean accept(ItemStack backpack, String inventoryHandlerName, String identifier, int slot);
	}
}
