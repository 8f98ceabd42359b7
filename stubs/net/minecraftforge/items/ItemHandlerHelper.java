// Stand-in for Forge's ItemHandlerHelper: only what this mod and the stand-in host call.
package net.minecraftforge.items;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
	public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
		return !a.m_41619_() && a.m_41720_() == b.m_41720_() && Objects.equals(a.getTag(), b.getTag());
	}

	private ItemHandlerHelper() {
	}
}
