// Stand-in for Forge's IClientFluidTypeExtensions: a fluid type's textures and tint.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
	IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
	};

	static IClientFluidTypeExtensions of(Fluid fluid) {
		// Asks the fluid type anew on each call; Forge's fluid type keeps the extensions from its
		// construction.
		IClientFluidTypeExtensions[] found = { DEFAULT };
		fluid.getFluidType().initializeClient(extensions -> found[0] = extensions);
		return found[0];
	}

	default ResourceLocation getStillTexture() {
		return null;
	}

	default ResourceLocation getFlowingTexture() {
		return null;
	}

	default int getTintColor() {
		return 0xFFFFFFFF;
	}

	default ResourceLocation getStillTexture(FluidStack stack) {
		return getStillTexture();
	}

	default int getTintColor(FluidStack stack) {
		return getTintColor();
	}
}
