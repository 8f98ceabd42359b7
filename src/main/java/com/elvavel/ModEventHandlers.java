/*
 * When the Sophisticated Backpacks creative tab builds its contents, a static MOD-bus subscriber
 * adds the four mana upgrades to it.
 */
package com.elvavel;

import com.elvavel.init.ModItems;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ElvaVelUpgrades.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEventHandlers {
	@SubscribeEvent
	public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
		// The tab is matched by its registry key taken from the backpacks mod's ModItems, not this
		// mod's, and every other tab is left unchanged.
		if (event.getTabKey().equals(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.CREATIVE_TAB.getKey())) {
			event.accept(ModItems.MANA_TANK_UPGRADE);
			event.accept(ModItems.MANA_SUPPLY_UPGRADE);
			event.accept(ModItems.MANA_INFUSION_UPGRADE);
			event.accept(ModItems.ADVANCED_MANA_INFUSION_UPGRADE);
		}
	}

	private ModEventHandlers() {
	}
}
