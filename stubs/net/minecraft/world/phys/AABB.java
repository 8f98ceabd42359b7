// Stand-in for Minecraft's AABB: only what this mod and the stand-in host call.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public final class AABB {
	private final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(BlockPos pos) {
		minX = pos.getX();
		minY = pos.getY();
		minZ = pos.getZ();
		maxX = minX + 1;
		maxY = minY + 1;
		maxZ = minZ + 1;
	}

	public boolean contains(double x, double y, double z) {
		return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
	}
}
