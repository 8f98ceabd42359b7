// Stand-in for Botania's StateIngredient: matches a block state by its block.
package vazkii.botania.api.recipe;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StateIngredient {
	private final Block block;

	public StateIngredient(Block block) {
		this.block = block;
	}

	public boolean test(BlockState state) {
		return state.getBlock() == block;
	}
}
