// Stand-in for Minecraft's CreativeModeTab: only a registrable tab.
package net.minecraft.world.item;

public final class CreativeModeTab {
}
