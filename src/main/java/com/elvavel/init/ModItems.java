/*
 * Registers the four mana upgrade items. Each one is built inside a supplier when the item
 * registry fires, and all four share the Sophisticated Backpacks server upgrade count limit.
 * Config values are passed as method references rather than read values, so each item reads the
 * current config value whenever it is asked. register must be called with the mod bus for any of
 * them to exist.
 */
package com.elvavel.init;

import com.elvavel.ElvaVelConfig;
import com.elvavel.upgrade.ManaInfusionUpgradeItem;
import com.elvavel.upgrade.ManaSupplyUpgradeItem;
import com.elvavel.upgrade.ManaTankUpgradeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;

public final class ModItems {
	private static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, "elvavel");

	/**
	 * ElvaVelConfig.MANA_CAPACITY::get is read on each use, not when the item is created, so a
	 * changed capacity applies without re-registering.
	 */
	public static final RegistryObject<ManaTankUpgradeItem> MANA_TANK_UPGRADE =
			ITEMS.register("mana_tank_upgrade", () -> new ManaTankUpgradeItem(
					ElvaVelConfig.MANA_CAPACITY::get,
					Config.SERVER.maxUpgradesPerStorage));
	public static final RegistryObject<ManaSupplyUpgradeItem> MANA_SUPPLY_UPGRADE =
			ITEMS.register("mana_supply_upgrade", () -> new ManaSupplyUpgradeItem(
					Config.SERVER.maxUpgradesPerStorage));
	/**
	 * The basic and advanced infusion upgrades are the same class. Only the advanced flag and the
	 * config sources for the filter slot count and the slots per row differ.
	 */
	public static final RegistryObject<ManaInfusionUpgradeItem> MANA_INFUSION_UPGRADE =
			ITEMS.register("mana_infusion_upgrade", () -> new ManaInfusionUpgradeItem(
					false,
					ElvaVelConfig.MANA_INFUSION_FILTER_SLOTS::get,
					ElvaVelConfig.MANA_INFUSION_SLOTS_IN_ROW::get,
					Config.SERVER.maxUpgradesPerStorage));
	public static final RegistryObject<ManaInfusionUpgradeItem> ADVANCED_MANA_INFUSION_UPGRADE =
			ITEMS.register("advanced_mana_infusion_upgrade", () -> new ManaInfusionUpgradeItem(
					true,
					ElvaVelConfig.ADVANCED_MANA_INFUSION_FILTER_SLOTS::get,
					ElvaVelConfig.ADVANCED_MANA_INFUSION_SLOTS_IN_ROW::get,
					Config.SERVER.maxUpgradesPerStorage));

	private ModItems() {}

	public static void register(IEventBus modBus) {
		ITEMS.register(modBus);
	}
}
