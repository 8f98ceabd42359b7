// Stand-in for Botania's block content: the two catalysts under a mana pool.
package vazkii.botania.common.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BotaniaBlocks {
	public static final Block ALCHEMY_CATALYST = register("alchemy_catalyst");
	public static final Block CONJURATION_CATALYST = register("conjuration_catalyst");

	private static Block register(String path) {
		Block block = new Block();
		ForgeRegistries.BLOCKS.register(new ResourceLocation("botania", path), block);
		return block;
	}
}
