// Stand-in for Sophisticated Backpacks' ModBlocks: the backpack block the game tests place.
package net.p3pp3rf1y.sophisticatedbackpacks.init;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlock;

public final class ModBlocks {
	public static final RegistryObject<BackpackBlock> DIAMOND_BACKPACK =
			ModItems.register(ForgeRegistries.BLOCKS, "diamond_backpack", new BackpackBlock());

	private ModBlocks() {
	}
}
