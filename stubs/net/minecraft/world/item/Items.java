// Stand-in for Minecraft's Items: the vanilla items this mod and its game tests name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
	public static final Item f_42416_ = register("iron_ingot", new Item());
	public static final Item f_42451_ = register("redstone", new Item());
	public static final Item f_42594_ = register("cobblestone", new Item());
	public static final Item f_41830_ = register("sand", new Item());
	public static final Item f_42390_ = register("diamond_pickaxe", new Item());

	private static Item register(String name, Item item) {
		ForgeRegistries.ITEMS.register(ResourceLocation.withDefaultNamespace(name), item);
		return item;
	}

	private Items() {
	}
}
