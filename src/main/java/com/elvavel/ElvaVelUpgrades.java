/*
 * Mod entry point. The constructor registers the item and fluid registries on the mod event bus,
 * hooks common setup and registers the config as server type. Common setup then links three
 * upgrade item ids to their container types.
 */
package com.elvavel;

import com.elvavel.init.ModFluids;
import com.elvavel.init.ModItems;
import com.elvavel.upgrade.ManaInfusionUpgradeContainer;
import com.elvavel.upgrade.ManaTankUpgradeContainer;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

@Mod(ElvaVelUpgrades.MOD_ID)
public final class ElvaVelUpgrades {
	public static final String MOD_ID = "elvavel";

	public ElvaVelUpgrades(FMLJavaModLoadingContext context) {
		IEventBus modBus = context.getModEventBus();
		ModItems.register(modBus);
		ModFluids.register(modBus);
		modBus.addListener(this::commonSetup);
		context.registerConfig(ModConfig.Type.SERVER, ElvaVelConfig.SPEC);
	}

	private void commonSetup(FMLCommonSetupEvent event) {
		// enqueueWork runs the registrations on the main thread after the parallel setup phase, so
		// the shared registry is not written concurrently.
		event.enqueueWork(() -> {
			UpgradeContainerRegistry.register(ModItems.MANA_TANK_UPGRADE.getId(), ManaTankUpgradeContainer.TYPE);
			// The basic and advanced infusion upgrades share one container class but register
			// distinct container types, which lets each get its own tab.
			UpgradeContainerRegistry.register(ModItems.MANA_INFUSION_UPGRADE.getId(), ManaInfusionUpgradeContainer.BASIC_TYPE);
			UpgradeContainerRegistry.register(ModItems.ADVANCED_MANA_INFUSION_UPGRADE.getId(), ManaInfusionUpgradeContainer.ADVANCED_TYPE);
		});
	}
}
