// Stand-in for Sophisticated Core's UpgradeContainerRegistry: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class UpgradeContainerRegistry {
	private static final Map<ResourceLocation, UpgradeContainerType<?, ?>> TYPES = new HashMap<>();

	public static void register(ResourceLocation itemId, UpgradeContainerType<?, ?> type) {
		TYPES.put(itemId, type);
	}

	public static Optional<UpgradeContainerType<?, ?>> getContainerType(ResourceLocation itemId) {
		return Optional.ofNullable(TYPES.get(itemId));
	}
}
