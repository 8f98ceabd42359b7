/*
 * Test helpers that start a level in its own new temporary directory, build a diamond backpack
 * whose upgrades go in through its capability wrapper, place such a backpack as a block at POS,
 * and read back its wrapper or an installed upgrade. Both backpack and place go through wrapper.
 * Each upgrade therefore lands in the upgrade slot that matches its position in the argument list.
 */
package com.elvavel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

import standin.Host;

// A fresh server level with default config, and backpacks set up the way a player does it.
final class TestWorld {
	static final BlockPos POS = new BlockPos(0, 1, 0);

	static Level start() {
		try {
			return Host.startWorld(Files.createTempDirectory("world"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static ItemStack backpack(Item... upgrades) {
		ItemStack backpack = new ItemStack(ModItems.DIAMOND_BACKPACK.get());
		// insertItem with simulate false returns whatever did not fit, so an empty remainder means
		// the upgrade was fully taken. Any refusal fails the test at once.
		for (int slot = 0; slot < upgrades.length; slot++)
			assertTrue(wrapper(backpack).getUpgradeHandler().insertItem(slot, new ItemStack(upgrades[slot]), false).m_41619_());
		return backpack;
	}

	static IBackpackWrapper wrapper(ItemStack backpack) {
		// orElseThrow throws when the stack exposes no backpack wrapper capability.
		return backpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance()).resolve().orElseThrow();
	}

	static BackpackBlockEntity place(Level level, Item... upgrades) {
		level.setBlock(POS, ModBlocks.DIAMOND_BACKPACK.get());
		BackpackBlockEntity entity = (BackpackBlockEntity) level.m_7702_(POS);
		entity.setBackpack(backpack(upgrades));
		return entity;
	}

	static <W extends IUpgradeWrapper> W upgrade(IBackpackWrapper wrapper, UpgradeType<W> type) {
		// Takes the first wrapper of that type; if none is installed, get(0) throws.
		return wrapper.getUpgradeHandler().getTypeWrappers(type).get(0);
	}

	private TestWorld() {
	}
}
