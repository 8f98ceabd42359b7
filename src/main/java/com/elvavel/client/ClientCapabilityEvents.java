/*
 * On the client only, a provider for the wand HUD capability is attached to every backpack block
 * entity under a mod-namespaced id.
 */
package com.elvavel.client;

import com.elvavel.ElvaVelUpgrades;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

@Mod.EventBusSubscriber(modid = ElvaVelUpgrades.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientCapabilityEvents {
	private static final ResourceLocation CAPABILITY_ID = ResourceLocation.fromNamespaceAndPath(ElvaVelUpgrades.MOD_ID, "mana_wand_hud");

	@SubscribeEvent
	public static void attachCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
		if (event.getObject() instanceof BackpackBlockEntity backpack) {
			// A new provider is created for each block entity because it holds that backpack and
			// its own cached HUD.
			ManaWandHudProvider provider = new ManaWandHudProvider(backpack);
			event.addCapability(CAPABILITY_ID, provider);
			// The listener invalidates the provider's cached HUD when the block entity's
			// capabilities are invalidated, so no stale HUD outlives the backpack.
			event.addListener(provider::invalidate);
		}
	}

	private ClientCapabilityEvents() {
	}
}
