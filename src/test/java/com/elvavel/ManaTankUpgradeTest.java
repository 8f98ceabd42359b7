/*
 * Checks the tank upgrade wrapper and ManaStorageMath. It covers the fill display, how the
 * transfer mode gates receiveMana, keeping mana and mode on the upgrade stack, the one-tank rule,
 * clamping on insert, and the bounded arithmetic behind all of these. Internal transfers and
 * tryConsumeMana are checked separately from the mode gate.
 */
package com.elvavel;

import static com.elvavel.upgrade.ManaStorageMath.*;
import static com.elvavel.upgrade.ManaTransferMode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elvavel.init.ModFluids;
import com.elvavel.init.ModItems;
import com.elvavel.upgrade.ManaTankUpgradeItem;
import com.elvavel.upgrade.ManaTankUpgradeWrapper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IRenderedTankUpgrade.TankRenderInfo;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

import org.junit.jupiter.api.Test;

class ManaTankUpgradeTest {
	@Test
	void tankFillsByModeKeepsManaAndIsAlone() {
		TestWorld.start();
		ManaTankUpgradeItem item = ModItems.MANA_TANK_UPGRADE.get();
		IBackpackWrapper w = TestWorld.wrapper(TestWorld.backpack(item));
		UpgradeHandler h = w.getUpgradeHandler();
		ManaTankUpgradeWrapper t = TestWorld.upgrade(w, ManaTankUpgradeItem.TYPE);
		// n is 26% of capacity, for example 260,000 of 1,000,000, which the tank shows as a fill
		// ratio of 0.3.
		int c = t.getCapacity(), n = c / 100 * 26;
		assertNull(render(w).getFluid().getFluid());
		t.receiveMana(n);
		assertEquals(ModFluids.MANA_DISPLAY.get(), render(w).getFluid().getFluid());
		assertEquals(0.3f, render(w).getFillRatio());

		// The next mode drops −5 and takes +10; OUTPUT then drops +20 and gives −4, so the total
		// is n + 10 − 4 = n + 6.
		t.setTransferMode(t.getTransferMode().next());
		t.receiveMana(-5);
		t.receiveMana(10);
		t.setTransferMode(OUTPUT);
		t.receiveMana(20);
		t.receiveMana(-4);
		assertEquals(n + 6, t.getMana());
		// The same amount is also kept on the upgrade stack itself.
		assertEquals(t.getMana(), ManaTankUpgradeWrapper.getStoredMana(h.getStackInSlot(0)));

		assertEquals(Component.m_237115_("gui.elvavel.status.add.mana_tank_exists").getString(),
				item.canAddUpgradeTo(w, new ItemStack(item), true, false).errorMessage().getString());
		// Upgrade slot 1 refuses a second tank.
		assertFalse(h.insertItem(1, new ItemStack(item), false).m_41619_());

		// Taken out, the tank keeps mana and mode in another backpack; an overfull one is clamped.
		IBackpackWrapper other = TestWorld.wrapper(TestWorld.backpack());
		other.getUpgradeHandler().insertItem(0, h.extractItem(0, 1, false), false);
		ManaTankUpgradeWrapper moved = TestWorld.upgrade(other, ManaTankUpgradeItem.TYPE);
		assertEquals(n + 6, moved.getMana());
		assertEquals(OUTPUT, moved.getTransferMode());

		ItemStack overfull = new ItemStack(item);
		// A stack tagged with capacity + 7 is clamped to capacity, both in the wrapper and in its
		// stored value.
		NBTHelper.setInteger(overfull, "mana", c + 7);
		h.insertItem(0, overfull, false);
		assertEquals(c, TestWorld.upgrade(w, ManaTankUpgradeItem.TYPE).getMana());
		assertEquals(c, ManaTankUpgradeWrapper.getStoredMana(h.getStackInSlot(0)));
	}

	@Test
	void mathStaysInBoundsAndModesCycle() {
		int max = Integer.MAX_VALUE;
		// clamp(value, max) keeps the value in 0..max and gives 0 when max is negative.
		assertEquals(List.of(0, 10, 0, 5), List.of(clamp(-5, 10), clamp(15, 10), clamp(5, -1), clamp(5, 10)));
		// applyDelta(current, delta, max) saturates: max + max stays at max, −1 + MIN_VALUE gives
		// 0, a negative max gives 0, and 10 − 3 gives 7.
		assertEquals(List.of(max, 0, 0, 7),
				List.of(applyDelta(max, max, max), applyDelta(-1, Integer.MIN_VALUE, max), applyDelta(5, 3, -1), applyDelta(10, -3, 20)));
		assertEquals(List.of(INPUT, OUTPUT, BOTH), List.of(BOTH.next(), INPUT.next(), OUTPUT.next()));
		// fromName matches only lower case; "Output" and "" both fall back to BOTH.
		assertEquals(List.of(OUTPUT, INPUT, BOTH, BOTH), List.of(fromName("output"), fromName("input"), fromName("Output"), fromName("")));
	}

	@Test
	void internalTransfersArePartialAndConsumingIsAllOrNothing() {
		TestWorld.start();
		ManaTankUpgradeWrapper t = TestWorld.upgrade(TestWorld.wrapper(TestWorld.backpack(ModItems.MANA_TANK_UPGRADE.get())), ManaTankUpgradeItem.TYPE);
		int c = t.getCapacity();
		// OUTPUT does not block internal receipt: c − 100 fits, then only 100 of 500 is taken,
		// then nothing.
		t.setTransferMode(OUTPUT);
		assertEquals(c - 100, t.receiveInternalMana(c - 100));
		assertEquals(100, t.receiveInternalMana(500));
		assertEquals(0, t.receiveInternalMana(1));
		t.setTransferMode(INPUT);
		// INPUT does not block internal extraction, which leaves 300.
		assertEquals(c - 300, t.extractInternalMana(c - 300));
		assertEquals(0, t.extractInternalMana(-1) + t.receiveInternalMana(-1));
		// Consuming more than the tank holds, or a negative amount, fails and takes nothing; an
		// amount that fits is taken whole.
		assertFalse(t.tryConsumeMana(301));
		assertFalse(t.tryConsumeMana(-1));
		assertEquals(300, t.getMana());
		assertTrue(t.tryConsumeMana(200));
		// Extraction is partial: 500 is asked for and the last 100 is given.
		assertEquals(100, t.extractInternalMana(500));
		assertEquals(0, t.getMana());
	}

	private static TankRenderInfo render(IBackpackWrapper w) {
		return w.getRenderInfo().getTankRenderInfos().get(0);
	}
}
