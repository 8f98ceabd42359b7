// Stand-in for Sophisticated Core's ITickableUpgrade: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface ITickableUpgrade {
	void tick(@Nullable Entity entity, Level level, BlockPos pos);
}
