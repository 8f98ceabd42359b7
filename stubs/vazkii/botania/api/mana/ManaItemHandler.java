// Stand-in for Botania's ManaItemHandler: exact mana requests against a player's mana items.
package vazkii.botania.api.mana;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.BotaniaForgeCapabilities;

public class ManaItemHandler {
	private static final ManaItemHandler INSTANCE = new ManaItemHandler();

	public static ManaItemHandler instance() {
		return INSTANCE;
	}

	public boolean requestManaExact(ItemStack stack, Player player, int manaToGet, boolean remove) {
		List<ItemStack> items = new ArrayList<>();
		for (ItemStack item : player.m_150109_().items)
			if (item.getCapability(BotaniaForgeCapabilities.MANA_ITEM).isPresent())
				items.add(item);
		ManaItemsEvent event = new ManaItemsEvent(player, items);
		MinecraftForge.EVENT_BUS.post(event);
		List<ItemStack> all = new ArrayList<>(event.getItems());
		Container accessories = BotaniaAPI.instance().getAccessoriesInventory(player);
		for (int slot = 0; slot < accessories.m_6643_(); slot++)
			if (accessories.m_8020_(slot).getCapability(BotaniaForgeCapabilities.MANA_ITEM).isPresent())
				all.add(accessories.m_8020_(slot));

		List<ManaItem> sources = new ArrayList<>();
		long total = 0;
		// Unlike Botania, this stub does not skip a source that is the requesting stack itself.
		for (ItemStack item : all) {
			ManaItem mana = item.getCapability(BotaniaForgeCapabilities.MANA_ITEM).resolve().orElse(null);
			if (mana != null && mana.canExportManaToItem(stack)) {
				sources.add(mana);
				total += mana.getMana();
			}
		}
		if (total < manaToGet)
			return false;
		int left = manaToGet;
		for (ManaItem mana : sources) {
			int taken = Math.min(left, mana.getMana());
			if (remove && taken > 0)
				mana.addMana(-taken);
			left -= taken;
		}
		return true;
	}
}
