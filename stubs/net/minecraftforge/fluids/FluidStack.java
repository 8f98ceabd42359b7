// Stand-in for Forge's FluidStack: only what this mod and the stand-in host call.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(null, 0);

	private final Fluid fluid;

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
	}

	public Fluid getFluid() {
		return fluid;
	}
}
