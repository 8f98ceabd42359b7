// Stand-in for Minecraft's Slot: a movable gui position.
package net.minecraft.world.inventory;

public class Slot {
	public int x;
	public int y;
}
