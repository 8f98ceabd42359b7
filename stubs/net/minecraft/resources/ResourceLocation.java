// Stand-in for Minecraft's ResourceLocation: only what this mod and the stand-in host call.
package net.minecraft.resources;

import javax.annotation.Nullable;

public final class ResourceLocation {
	private final String namespace;
	private final String path;

	/**
	 * No validation here; Minecraft's constructor throws on characters a namespace or path may not
	 * hold.
	 */
	public ResourceLocation(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	public static ResourceLocation withDefaultNamespace(String path) {
		return new ResourceLocation("minecraft", path);
	}

	@Nullable
	public static ResourceLocation m_135820_(String id) {
		String[] parts = id.split(":", -1);
		if (parts.length > 2 || !id.matches("[a-z0-9_.\\-:/]+"))
			return null;
		return parts.length == 1 ? withDefaultNamespace(id) : new ResourceLocation(parts[0], parts[1]);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceLocation location && namespace.equals(location.namespace) && path.equals(location.path);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
