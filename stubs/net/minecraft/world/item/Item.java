// Stand-in for Minecraft's Item: only what this mod and the stand-in host call.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
	@Nullable
	public ICapabilityProvider initCapabilities(ItemStack stack) {
		return null;
	}

	public int getMaxStackSize() {
		return 64;
	}

	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
	}

	@Override
	public String toString() {
		// Gives namespace and path; Minecraft's Item prints the path alone.
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return id == null ? super.toString() : id.toString();
	}
}
