// Stand-in for Minecraft's BlockEntity: position, level, removal and the capabilities Forge gathers for it.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class BlockEntity extends CapabilityProvider<BlockEntity> {
	private final BlockPos pos;
	@Nullable
	private Level level;
	private boolean removed;

	/**
	 * Minecraft's constructor also takes a BlockEntityType.
	 */
	public BlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntity.class);
		this.pos = pos;
	}

	@Nullable
	public Level m_58904_() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockPos m_58899_() {
		return pos;
	}

	public boolean m_58901_() {
		return removed;
	}

	public void setRemoved() {
		removed = true;
		invalidateCaps();
	}

	/**
	 * Minecraft's BlockEntity has no such hook.
	 */
	public void tick() {
	}
}
