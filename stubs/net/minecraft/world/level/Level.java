// Stand-in for Minecraft's Level: blocks, block entities, entities and players, ticked by the stand-in host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
	public final boolean f_46443_;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public Level(boolean clientSide) {
		f_46443_ = clientSide;
	}

	@Nullable
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.f_50016_.defaultBlockState());
	}

	/**
	 * Minecraft's Level has no setBlock without update flags.
	 */
	public void setBlock(BlockPos pos, Block block) {
		setBlock(pos, block.defaultBlockState());
	}

	public void setBlock(BlockPos pos, BlockState state) {
		BlockEntity old = blockEntities.remove(pos);
		if (old != null)
			old.setRemoved();
		blocks.put(pos, state);
		BlockEntity created = state.getBlock().newBlockEntity(pos, state);
		if (created != null) {
			created.setLevel(this);
			blockEntities.put(pos, created);
		}
	}

	public RecipeManager m_7465_() {
		return RecipeManager.SHARED;
	}

	public RegistryAccess m_9598_() {
		return RegistryAccess.EMPTY;
	}

	/**
	 * Matches by position point; Minecraft checks the entity's bounding box.
	 */
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities)
			if (type.isInstance(entity) && area.contains(entity.getX(), entity.getY(), entity.getZ()) && predicate.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	public void addFreshEntity(Entity entity) {
		entities.add(entity);
	}

	/**
	 * Each block entity's tick is called directly, on the server side only; Minecraft ticks them
	 * through their block's ticker.
	 */
	public void tick() {
		if (!f_46443_)
			new ArrayList<>(blockEntities.values()).forEach(BlockEntity::tick);
		for (Entity entity : new ArrayList<>(entities))
			if (entity instanceof Player player)
				player.tick();
	}
}
