// Stand-in for Forge's CapabilityProvider: gathers an object's capabilities on the first query.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
	private final Class<B> baseClass;
	@Nullable
	private List<ICapabilityProvider> providers;
	private final List<Runnable> listeners = new ArrayList<>();

	protected CapabilityProvider(Class<B> baseClass) {
		this.baseClass = baseClass;
	}

	@Nullable
	protected ICapabilityProvider ownCapabilities() {
		return null;
	}

	protected boolean hasCapabilities() {
		return true;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
		if (!hasCapabilities())
			return LazyOptional.empty();
		if (providers == null) {
			providers = new ArrayList<>();
			ICapabilityProvider own = ownCapabilities();
			if (own != null)
				providers.add(own);
			AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, baseClass.cast(this));
			MinecraftForge.EVENT_BUS.post(event);
			providers.addAll(event.getCapabilities().values());
			listeners.addAll(event.getListeners());
		}
		for (ICapabilityProvider provider : providers) {
			LazyOptional<T> found = provider.getCapability(capability, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	/**
	 * Only the gathered listeners run, and later queries keep answering; Forge's invalidateCaps
	 * also marks the provider invalid, so later queries give empty.
	 */
	public void invalidateCaps() {
		listeners.forEach(Runnable::run);
	}
}
