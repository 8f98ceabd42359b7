// Stand-in for Botania's BotaniaAPI: the accessories inventory and the mana network.
package vazkii.botania.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import vazkii.botania.api.internal.ManaNetwork;

public class BotaniaAPI {
	private static final BotaniaAPI INSTANCE = new BotaniaAPI();
	private final Map<Player, SimpleContainer> accessories = new WeakHashMap<>();
	private final ManaNetwork manaNetwork = new ManaNetwork();

	public static BotaniaAPI instance() {
		return INSTANCE;
	}

	public Container getAccessoriesInventory(Player player) {
		return accessories.computeIfAbsent(player, p -> new SimpleContainer(4));
	}

	public ManaNetwork getManaNetworkInstance() {
		return manaNetwork;
	}
}
