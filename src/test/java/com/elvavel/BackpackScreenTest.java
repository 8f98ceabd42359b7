/*
 * Drives a backpack screen held by SinglePlayer through render, click and mouse-release calls,
 * then checks the recorded draw lines, tooltips and mana counts. Each test starts the world and
 * makes a backpack with upgrades. It opens the backpack with open and reads its state with lines,
 * which renders at a mouse position so that the tooltip under that point is included. Click
 * positions are relative to the first tab: its corner opens the tab, and t.y + 25 or t.y + 45 hit
 * its buttons. The Fake item and interact check tank-to-item transfer directly, without the
 * screen.
 */
package com.elvavel;

import static com.elvavel.TestWorld.*;
import static com.elvavel.compat.botania.ManaItemTransferHelper.interact;
import static com.elvavel.upgrade.ManaTransferMode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elvavel.client.ManaInfusionUpgradeTab;
import com.elvavel.init.ModItems;
import com.elvavel.upgrade.*;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;

import org.junit.jupiter.api.Test;

import standin.SinglePlayer;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.common.item.BotaniaItems;

class BackpackScreenTest {
	@Test
	void tankTabAndTankControl() {
		Level lv = start();
		var bp = backpack(ModItems.MANA_TANK_UPGRADE.get());
		var tank = upgrade(wrapper(bp), ManaTankUpgradeItem.TYPE);
		// An empty tank draws no fluid line at all.
		assertTrue(lines(open(lv, bp), 275, 40).stream().noneMatch(l -> l.startsWith("fluid")));
		tank.receiveInternalMana(500_000);
		var p = open(lv, bp);
		// 6 background pieces, fill 106 px × 0.5, 6 overlays above it.
		List<String> g = lines(p, 275, 40);
		assertTrue(g.get(0).endsWith("uv 29,66 at 273,38 18x18 z0"));
		assertTrue(g.get(5).endsWith("uv 29,102 at 273,128 18x18 z0"));
		// Half of 1,000,000 fills 53 of the 106 pixels, so the fluid starts at y 92 and ends at
		// 145, inside the background that runs from 38 to 146.
		assertEquals("fluid minecraft:block/water_still tint ff20bfff at 274,92 16x53 z0", g.get(6));
		assertEquals(6, g.subList(7, 13).stream().filter(l -> l.contains("uv 47,30 at 274,") && l.endsWith("z100")).count());
		assertEquals(List.of("tooltip 500,000 / 1,000,000 Mana", "tooltip Right-click with a mana item to transfer mana"), g.subList(g.size() - 2, g.size()));

		var t = p.screen.tabs.get(0);
		click(p, t.x + 1, t.y + 1);
		String[] texts = {"Input and Output", "Input Only", "Output Only"};
		// Each click on the mode button moves one step. After the third click the mode is back at
		// values()[0], so the loop sees indexes 1, 2 and 0 with the matching tooltip texts.
		for (int i = 1; i <= 3; i++) {
			click(p, t.x + 4, t.y + 25);
			assertEquals(ManaTransferMode.values()[i % 3], tank.getTransferMode());
			g = lines(p, t.x + 4, t.y + 25);
			assertTrue(g.contains("tooltip Transfer: " + texts[i % 3]), g::toString);
		}
	}

	@Test
	void tabletOnCursorTradesWithTank() {
		Level lv = start();
		var bp = backpack(ModItems.MANA_TANK_UPGRADE.get());
		var tank = upgrade(wrapper(bp), ManaTankUpgradeItem.TYPE);
		tank.receiveInternalMana(600_000);
		var p = open(lv, bp);
		ItemStack tablet = new ItemStack(BotaniaItems.MANA_TABLET);
		mana(tablet).addMana(200_000);
		carry(p, tablet);
		// A left-button release over the tank is not handled; only button 1 trades.
		assertFalse(p.screen.mouseReleased(280, 100, 0));
		// The tablet holds up to 500,000; both cursors show what the tank does not hold.
		ManaTransferMode[] modes = {INPUT, OUTPUT, BOTH, BOTH, OUTPUT, INPUT};
		// Tank and tablet hold 800,000 between them, starting at 6 and 2. INPUT takes all 2 (tank
		// 8). OUTPUT fills the tablet to 5 (tank 3). BOTH moves mana into the tank while the
		// tablet is full (8) and out while the tablet is empty (3). OUTPUT into a full tablet
		// changes nothing (3), and INPUT takes the tablet's 5 back (8).
		int[] tankAfter = {8, 3, 8, 3, 3, 8};
		for (int i = 0; i < modes.length; i++) {
			tank.setTransferMode(modes[i]);
			assertTrue(p.screen.mouseReleased(280, 100, 1));
			assertEquals(tankAfter[i] * 100_000, tank.getMana(), "step " + i);
			for (var m : List.of(p.serverMenu, p.clientMenu))
				assertEquals(800_000 - tank.getMana(), mana(m.getCarried()).getMana());
		}
		// The open screen follows the server's tank: fill, tooltip and mode.
		var t = p.screen.tabs.get(0);
		click(p, t.x + 1, t.y + 1);
		List<String> g = lines(p, t.x + 4, t.y + 25);
		// After the loop the tank holds 800,000 in INPUT mode, so the fluid is 85 of 106 pixels
		// high (106 × 0.8 = 84.8) and starts at y 60.
		assertTrue(g.containsAll(List.of("fluid minecraft:block/water_still tint ff20bfff at 274,60 16x85 z0", "tooltip Transfer: Input Only")), g::toString);
		assertTrue(lines(p, 275, 40).contains("tooltip 800,000 / 1,000,000 Mana"));
		// A stack of two tablets and a non-mana ingot are both refused, and the tank stays at
		// 800,000.
		for (ItemStack s : List.of(new ItemStack(BotaniaItems.MANA_TABLET, 2), new ItemStack(BotaniaItems.MANASTEEL_INGOT))) {
			carry(p, s);
			assertFalse(p.screen.mouseReleased(280, 100, 1), s::toString);
			assertEquals(800_000, tank.getMana());
		}
	}

	@Test
	void infusionTabs() {
		Level lv = start();
		for (Item it : List.of(ModItems.MANA_INFUSION_UPGRADE.get(), ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get())) {
			var bp = backpack(it);
			var w = upgrade(wrapper(bp), ManaInfusionUpgradeItem.TYPE);
			var p = open(lv, bp);
			var t = p.screen.tabs.get(0);
			boolean adv = w.isAdvanced();
			assertEquals(adv ? ManaInfusionUpgradeTab.Advanced.class : ManaInfusionUpgradeTab.Basic.class, t.getClass());
			click(p, t.x + 1, t.y + 1);
			// Basic tabs lay out filter slots 3 to a row from y 49; advanced tabs lay them 4 to a
			// row from y 71. Slot i sits at 276 + (i % n) × 18, top + (i / n) × 18, so basic slot
			// 4 is at 294, 67.
			int n = adv ? 4 : 3, top = adv ? 71 : 49;
			List<Slot> s = ((ManaInfusionUpgradeContainer) p.clientMenu.upgradeContainers.get(0)).getFilterLogicContainer().getFilterSlots();
			for (int i = 0; i < s.size(); i++)
				assertEquals(List.of(276 + i % n * 18, top + i / n * 18), List.of(s.get(i).x, s.get(i).y), "slot " + i);
			// The button at t.y + 25 toggles work-in-GUI, which starts off: the first click turns
			// it on and the second turns it off.
			click(p, t.x + 4, t.y + 25);
			assertTrue(w.shouldWorkInGUI());
			click(p, t.x + 4, t.y + 25);
			assertFalse(w.shouldWorkInGUI());
			if (adv) {
				// Only the advanced tab has this second button, which takes the filter off
				// allow-list.
				click(p, t.x + 4, t.y + 45);
				assertFalse(w.getFilterLogic().isAllowList());
			}
		}
	}

	@Test
	void transferLosesNoMana() {
		start();
		var bp = backpack(ModItems.MANA_TANK_UPGRADE.get(), ModItems.MANA_SUPPLY_UPGRADE.get());
		var tank = upgrade(wrapper(bp), ManaTankUpgradeItem.TYPE);
		// Fake moves at most 100 a call, so OUTPUT from 1000 sends 100 and leaves 900.
		tank.receiveInternalMana(1000);
		assertEquals(100, interact(tank, bp, new ItemStack(new Fake()), OUTPUT));
		assertEquals(900, tank.getMana());
		// Moves 100, then throws: no mana is lost.
		var b = new Fake();
		b.boom = true;
		var s = new ItemStack(b);
		// The throwing Fake updates its count before it throws, so in either direction tank plus
		// item must still total 900.
		for (var m : List.of(OUTPUT, INPUT)) {
			assertThrows(IllegalStateException.class, () -> interact(tank, bp, s, m));
			assertEquals(900, tank.getMana() + b.mana, m::toString);
		}
		// The backpack is a mana item (supply upgrade), never traded with itself.
		for (var m : ManaTransferMode.values())
			assertEquals(0, interact(tank, bp, bp, m), m::toString);
	}

	/**
	 * The server menu belongs to a ServerPlayer in the test level and the client menu to a Player
	 * in a separate Level(true); both menus show the same backpack.
	 */
	private static SinglePlayer open(Level lv, ItemStack bp) {
		return new SinglePlayer(new ServerPlayer(lv), new Player(new Level(true)), bp);
	}

	/**
	 * Render records each draw call and tooltip as a text line. The mouse position decides which
	 * tooltip appears.
	 */
	private static List<String> lines(SinglePlayer p, int x, int y) {
		GuiGraphics g = new GuiGraphics();
		p.screen.render(g, x, y);
		return g.lines;
	}

	/**
	 * Fails the test when the screen reports the click as not handled.
	 */
	private static void click(SinglePlayer p, int x, int y) {
		assertTrue(p.screen.mouseClicked(x, y, 0));
	}

	/**
	 * Both menus need a carried stack, because the transfer test reads getCarried from each of
	 * them.
	 */
	private static void carry(SinglePlayer p, ItemStack s) {
		p.serverMenu.m_142503_(s);
		p.clientMenu.m_142503_(s.m_41777_());
	}

	private static ManaItem mana(ItemStack s) {
		return s.getCapability(BotaniaForgeCapabilities.MANA_ITEM).resolve().orElseThrow();
	}

	// A mana item that gives or takes at most 100 a call, and may throw after that.
	private static final class Fake extends Item implements ManaItem, ICapabilityProvider {
		/**
		 * When set, addMana throws after it has already changed mana.
		 */
		boolean boom;
		int mana;

		public ICapabilityProvider initCapabilities(ItemStack s) {
			return this;
		}

		/**
		 * Offers itself only for MANA_ITEM, so the mana helper resolves it and any other
		 * capability is empty.
		 */
		public <T> LazyOptional<T> getCapability(Capability<T> c, Direction d) {
			return c == BotaniaForgeCapabilities.MANA_ITEM ? LazyOptional.of(() -> this).cast() : LazyOptional.empty();
		}

		public int getMana() {
			return mana;
		}

		public int getMaxMana() {
			return 10_000;
		}

		/**
		 * The change is clamped to ±100 before it is applied, so addMana(500) adds 100 and
		 * addMana(-500) takes 100. The throw comes afterwards, and the change stays.
		 */
		public void addMana(int m) {
			mana += Math.max(-100, Math.min(100, m));
			if (boom)
				throw new IllegalStateException();
		}

		public boolean canReceiveManaFromPool(BlockEntity e) {
			return true;
		}

		public boolean canReceiveManaFromItem(ItemStack s) {
			return true;
		}

		public boolean canExportManaToPool(BlockEntity e) {
			return true;
		}

		public boolean canExportManaToItem(ItemStack s) {
			return true;
		}

		public boolean isNoExport() {
			return false;
		}
	}
}
