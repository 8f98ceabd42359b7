// Stand-in for Forge's ForgeRegistries: the registries this mod and the stand-in host fill.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public final class ForgeRegistries {
	public static final IForgeRegistry<Item> ITEMS = new Registry<>();
	public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
	public static final IForgeRegistry<Fluid> FLUIDS = new Registry<>();
	public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = new Registry<>();
	public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new Registry<>();

	public static final class Keys {
		/**
		 * In Forge, Keys holds ResourceKeys that name registries, not the registries themselves.
		 */
		public static final IForgeRegistry<FluidType> FLUID_TYPES = new Registry<>();

		private Keys() {
		}
	}

	private static final class Registry<V> implements IForgeRegistry<V> {
		private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
		private final Map<V, ResourceLocation> keys = new HashMap<>();

		@Override
		public V getValue(ResourceLocation key) {
			// An unknown key gives null for every registry here; Forge's defaulted registries,
			// such as items and blocks, give their default entry.
			return values.get(key);
		}

		@Override
		public ResourceLocation getKey(V value) {
			return keys.get(value);
		}

		@Override
		public boolean containsKey(ResourceLocation key) {
			return values.containsKey(key);
		}

		@Override
		public void register(ResourceLocation key, V value) {
			if (values.putIfAbsent(key, value) != null)
				throw new IllegalStateException("Duplicate registration " + key);
			keys.put(value, key);
		}

		@Override
		public Set<ResourceLocation> getKeys() {
			return values.keySet();
		}
	}

	private ForgeRegistries() {
	}
}
