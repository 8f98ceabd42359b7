// Stand-in for Minecraft's BlockPos: only what this mod and the stand-in host call.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos m_7494_() {
		return new BlockPos(getX, getY + 1, getZ);
	}

	public BlockPos m_7495_() {
		return new BlockPos(getX, getY - 1, getZ);
	}

	public BlockPos offset(BlockPos other) {
		return new BlockPos(getX + other.getX, getY + other.getY, getZ + other.getZ);
	}
}
