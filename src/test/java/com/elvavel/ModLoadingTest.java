/*
 * Loads the mod through Host and checks its registry entries, the container type bound to each
 * upgrade, and which creative tab lists the upgrades. It also checks how the server config is read
 * from a world folder. Host.startWorld(path) writes serverconfig/elvavel-server.toml under that
 * folder when the file is missing and reads it otherwise.
 */
package com.elvavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvavel.init.ModItems;
import com.elvavel.upgrade.ManaInfusionUpgradeContainer;
import com.elvavel.upgrade.ManaInfusionUpgradeItem;
import com.elvavel.upgrade.ManaInfusionUpgradeWrapper;
import com.elvavel.upgrade.ManaTankUpgradeContainer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ModLoadingTest {
	@TempDir
	Path world;

	@AfterEach
	void restoreDefaults(@TempDir Path fresh) {
		Host.startWorld(fresh);
	}

	@Test
	void loadingRegistersContentAndBindsContainers() {
		Host.load();
		for (String item : List.of("mana_tank_upgrade", "mana_supply_upgrade", "mana_infusion_upgrade", "advanced_mana_infusion_upgrade"))
			assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
		// The display fluid needs a fluid type plus both a still and a flowing fluid.
		assertTrue(ForgeRegistries.Keys.FLUID_TYPES.containsKey(id("mana_display")));
		assertTrue(ForgeRegistries.FLUIDS.containsKey(id("mana_display")));
		assertTrue(ForgeRegistries.FLUIDS.containsKey(id("flowing_mana_display")));
		assertEquals(ManaTankUpgradeContainer.TYPE, UpgradeContainerRegistry.getContainerType(id("mana_tank_upgrade")).orElseThrow());
		assertEquals(ManaInfusionUpgradeContainer.BASIC_TYPE, UpgradeContainerRegistry.getContainerType(id("mana_infusion_upgrade")).orElseThrow());
		assertEquals(ManaInfusionUpgradeContainer.ADVANCED_TYPE, UpgradeContainerRegistry.getContainerType(id("advanced_mana_infusion_upgrade")).orElseThrow());
	}

	@Test
	void upgradesGoToTheBackpackTabOnly() {
		Host.load();
		List<Item> upgrades = List.of(ModItems.MANA_TANK_UPGRADE.get(), ModItems.MANA_SUPPLY_UPGRADE.get(),
				ModItems.MANA_INFUSION_UPGRADE.get(), ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get());
		ResourceLocation backpackTab = net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.CREATIVE_TAB.getId();
		// The backpack mod's tab lists exactly these four upgrades, in this order.
		assertEquals(upgrades, Host.creativeTab(backpackTab));
		assertTrue(Host.creativeTab(Host.VANILLA_TAB).stream().noneMatch(upgrades::contains));
	}

	@Test
	void serverConfigComesFromTheWorld() throws IOException {
		Host.startWorld(world);
		Path file = world.resolve("serverconfig/elvavel-server.toml");
		assertTrue(Files.readString(file).contains("capacity = 1000000"), "defaults are written when missing");

		// Rewritten config: a smaller tank, 4 basic filter slots and a row width out of range.
		Files.writeString(file, "[manaTank]\ncapacity = 5000\n[manaInfusion]\nfilterSlots = 4\nslotsInRow = 99\n");
		Host.startWorld(world);
		assertEquals(5000, ModItems.MANA_TANK_UPGRADE.get().getCapacity());
		ManaInfusionUpgradeWrapper infusion = installInfusion(ModItems.MANA_INFUSION_UPGRADE.get());
		assertEquals(4, infusion.getFilterLogic().getFilterHandler().getSlots());
		assertEquals(3, infusion.getSlotsInRow(), "an out-of-range value reads as its default");
		// The advanced upgrade still has 16 filter slots, so filterSlots in this file sets only
		// the basic tier.
		assertEquals(16, installInfusion(ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get()).getFilterLogic().getFilterHandler().getSlots());
	}

	/**
	 * Puts the upgrade alone into a new backpack stack and returns its wrapper.
	 */
	private static ManaInfusionUpgradeWrapper installInfusion(ManaInfusionUpgradeItem item) {
		return TestWorld.upgrade(TestWorld.wrapper(TestWorld.backpack(item)), ManaInfusionUpgradeItem.TYPE);
	}

	private static ResourceLocation id(String path) {
		return new ResourceLocation(ElvaVelUpgrades.MOD_ID, path);
	}
}
