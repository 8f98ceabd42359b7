// Stand-in for Minecraft's RegistryAccess: recipes here need nothing from it.
package net.minecraft.core;

public final class RegistryAccess {
	public static final RegistryAccess EMPTY = new RegistryAccess();

	private RegistryAccess() {
	}
}
