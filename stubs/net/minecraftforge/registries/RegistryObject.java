// Stand-in for Forge's RegistryObject: a registry entry looked up by id.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private final IForgeRegistry<? super T> registry;

	private RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) {
		this.id = id;
		this.registry = registry;
	}

	public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
		return new RegistryObject<>(id, registry);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		return (T) Objects.requireNonNull(registry.getValue(id), () -> "Registry object not present: " + id);
	}

	public ResourceLocation getId() {
		return id;
	}

	/**
	 * Built from the id alone, with no registry name, unlike Forge's key, which also names its
	 * registry.
	 */
	public ResourceKey<T> getKey() {
		return ResourceKey.create(id);
	}
}
