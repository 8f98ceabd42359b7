// Stand-in for Minecraft's GameTestHelper: positions relative to the test's origin and delayed checks.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class GameTestHelper {
	private record Task(long dueTick, Runnable action) {
	}

	private final Level level;
	private final BlockPos origin;
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private boolean succeeded;

	public GameTestHelper(Level level, BlockPos origin) {
		this.level = level;
		this.origin = origin;
	}

	public void m_246336_(boolean condition, String message) {
		if (!condition)
			throw new GameTestAssertException(message);
	}

	public void m_177412_() {
		succeeded = true;
	}

	public boolean hasSucceeded() {
		return succeeded;
	}

	public void m_177306_(long ticks, Runnable action) {
		tasks.add(new Task(tick + ticks, action));
	}

	public void m_177245_(BlockPos pos, Block block) {
		level.setBlock(origin.offset(pos), block);
	}

	public BlockEntity m_177347_(BlockPos pos) {
		return level.m_7702_(origin.offset(pos));
	}

	public Level m_177100_() {
		return level;
	}

	public Player m_177368_() {
		return new Player(level);
	}

	/**
	 * Minecraft's GameTestHelper has no such method; here one call ticks the level once, then runs
	 * the tasks already due.
	 */
	public void tick() {
		tick++;
		level.tick();
		for (Task task : new ArrayList<>(tasks)) {
			if (task.dueTick() <= tick) {
				tasks.remove(task);
				task.action().run();
			}
		}
	}
}
