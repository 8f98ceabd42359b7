// Stand-in for Sophisticated Core's IRenderedTankUpgrade: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;

import net.minecraftforge.fluids.FluidStack;

public interface IRenderedTankUpgrade {
	void setTankRenderInfoUpdateCallback(Consumer<TankRenderInfo> updateTankRenderInfoCallback);

	void forceUpdateTankRenderInfo();

	class TankRenderInfo {
		private FluidStack fluid = FluidStack.EMPTY;
		private float fillRatio;

		public void setFluid(FluidStack fluid) {
			this.fluid = fluid;
		}

		public FluidStack getFluid() {
			return fluid;
		}

		public void setFillRatio(float fillRatio) {
			this.fillRatio = fillRatio;
		}

		public float getFillRatio() {
			return fillRatio;
		}
	}
}
