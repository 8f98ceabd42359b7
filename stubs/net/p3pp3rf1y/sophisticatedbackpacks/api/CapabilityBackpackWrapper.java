// Stand-in for Sophisticated Backpacks' CapabilityBackpackWrapper: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedbackpacks.api;

import net.minecraftforge.common.capabilities.Capability;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

public final class CapabilityBackpackWrapper {
	private static final Capability<IBackpackWrapper> BACKPACK_WRAPPER_CAPABILITY = new Capability<>("sophisticatedbackpacks:backpack_wrapper");

	public static Capability<IBackpackWrapper> getCapabilityInstance() {
		return BACKPACK_WRAPPER_CAPABILITY;
	}
}
