// Stand-in for Botania's ManaItemsEvent: the mana items of a player, open to listeners.
package vazkii.botania.api.mana;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ManaItemsEvent extends Event {
	private final Player player;
	private final List<ItemStack> items;

	public ManaItemsEvent(Player player, List<ItemStack> items) {
		this.player = player;
		this.items = items;
	}

	public Player getPlayer() {
		return player;
	}

	public List<ItemStack> getItems() {
		return items;
	}
}
