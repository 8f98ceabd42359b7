// Stand-in for Minecraft's Fluid: only what this mod and the stand-in host call.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public abstract class Fluid {
	public abstract FluidType getFluidType();
}
