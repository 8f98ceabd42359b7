/*
 * Checks that a placed backpack with an enabled mana tank upgrade acts as a Botania mana pool. It
 * covers the block entity's MANA_RECEIVER, SPARK_ATTACHABLE and WAND_HUD capabilities, the mana
 * network's pool set, and how the tank's transfer mode shapes what the pool reports. Helpers place
 * entities, read the network's pools for a level, and fetch the tank's pool and the upgrade
 * handler. Joining the network waits for a level tick, while taking the tank out or replacing the
 * block leaves the network at once.
 */
package com.elvavel;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.api.BotaniaForgeCapabilities.*;
import static vazkii.botania.api.BotaniaForgeClientCapabilities.WAND_HUD;

import com.elvavel.init.ModItems;
import com.elvavel.upgrade.ManaTankUpgradeItem;
import com.elvavel.upgrade.ManaTransferMode;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

import org.junit.jupiter.api.Test;

import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.BotaniaAPIClient;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.spark.ManaSpark;

class ManaBackpackPoolTest {
	/**
	 * A bare entity that carries only the ManaSpark interface, so spark lookup can tell it apart
	 * from a plain Entity.
	 */
	static class Spark extends Entity implements ManaSpark {
		Spark(Level level) {
			super(level);
		}
	}

	static Entity put(Entity e, double y) {
		// x and z of 0.5 put the entity on the centre column of a block.
		e.setPos(0.5, y, 0.5);
		e.level().addFreshEntity(e);
		return e;
	}

	static Set<ManaPool> pools(Level level) {
		return BotaniaAPI.instance().getManaNetworkInstance().getAllPoolsInWorld(level);
	}

	static ManaPool pool(BackpackBlockEntity be) {
		return (ManaPool) be.getCapability(MANA_RECEIVER).resolve().orElseThrow();
	}

	static ManaTankUpgradeItem tank() {
		return ModItems.MANA_TANK_UPGRADE.get();
	}

	static UpgradeHandler handler(BackpackBlockEntity be) {
		return be.getBackpackWrapper().getUpgradeHandler();
	}

	@Test
	void placedBackpackIsAManaPool() {
		Level level = TestWorld.start();
		BackpackBlockEntity be = TestWorld.place(level);
		assertFalse(be.getCapability(MANA_RECEIVER).isPresent() || be.getCapability(SPARK_ATTACHABLE).isPresent());
		handler(be).insertItem(0, new ItemStack(tank()), false);
		ManaPool pool = pool(be);
		var sa = be.getCapability(SPARK_ATTACHABLE).resolve().orElseThrow();
		assertSame(pool, sa);
		// Having the capability is not enough; the pool joins the network on the next tick.
		assertFalse(pools(level).contains(pool));
		level.tick();
		assertTrue(pools(level).contains(pool));

		var w = TestWorld.upgrade(be.getBackpackWrapper(), ManaTankUpgradeItem.TYPE);
		// Before any mode is set, the pool takes mana, accepts bursts and outputs.
		pool.receiveMana(500);
		assertEquals(tank().getCapacity(), pool.getMaxMana());
		assertEquals(500, pool.getCurrentMana());
		assertTrue(pool.canReceiveManaFromBursts() && pool.isOutputtingPower() && !pool.isFull());
		// In INPUT mode the pool reports 0 current mana while the tank still holds some, as the
		// later 300 shows, and it stops outputting.
		w.setTransferMode(ManaTransferMode.INPUT);
		pool.receiveMana(-100);
		assertEquals(0, pool.getCurrentMana());
		assertTrue(pool.canReceiveManaFromBursts() && !pool.isOutputtingPower() && !pool.isFull());
		// In OUTPUT mode the pool refuses bursts and reports itself full; 300 is what remains of
		// the first 500 after the calls in both modes.
		w.setTransferMode(ManaTransferMode.OUTPUT);
		pool.receiveMana(100);
		pool.receiveMana(-200);
		assertEquals(300, pool.getCurrentMana());
		assertTrue(!pool.canReceiveManaFromBursts() && pool.isOutputtingPower() && pool.isFull());

		// a plain entity above and a spark in the backpack's own block are not its spark
		put(new Entity(level), 2.5);
		put(new Spark(level), 1.5);
		assertNull(sa.getAttachedSpark());
		// Only a spark placed at y 2.5 counts. Adding a second spark at 2.2 leaves no attached
		// spark at all.
		Entity spark = put(new Spark(level), 2.5);
		assertSame(spark, sa.getAttachedSpark());
		put(new Spark(level), 2.2);
		assertNull(sa.getAttachedSpark());

		// Removing the tank drops the pool from the network without a tick. A freshly placed
		// backpack with a tank needs a tick again before it joins.
		handler(be).extractItem(0, 1, false);
		assertFalse(pools(level).contains(pool));
		pool = pool(TestWorld.place(level, tank()));
		level.tick();
		assertTrue(pools(level).contains(pool));
		// Replacing the backpack's block also removes its pool at once.
		level.setBlock(TestWorld.POS, Blocks.f_50016_);
		assertFalse(pools(level).contains(pool));
	}

	@Test
	void wandHudShowsTheTank() {
		TestWorld.start();
		// The HUD comes from a backpack in a Level(true) and writes exactly one line: the
		// upgrade's name, its mana over capacity, then a space.
		BackpackBlockEntity be = TestWorld.place(new Level(true), tank());
		TestWorld.upgrade(be.getBackpackWrapper(), ManaTankUpgradeItem.TYPE).receiveInternalMana(1234);
		var drawn = BotaniaAPIClient.instance().drawn;
		drawn.clear();
		be.getCapability(WAND_HUD).resolve().orElseThrow().renderHUD(new GuiGraphics(), Minecraft.getInstance());
		assertTrue(drawn.size() == 1 && drawn.get(0).startsWith("Mana Tank Upgrade 1234/" + tank().getCapacity() + " "));
		handler(be).extractItem(0, 1, false);
		assertFalse(be.getCapability(WAND_HUD).isPresent());
	}

	@Test
	void capabilityHiddenWithoutEnabledTank() {
		Level level = TestWorld.start();
		BackpackBlockEntity be = TestWorld.place(level);
		ItemStack off = new ItemStack(tank());
		// A tank whose "enabled" tag is false gives none of the three capabilities and never
		// registers with the network.
		off.m_41784_().m_128379_("enabled", false);
		handler(be).insertItem(0, off, false);
		assertFalse(be.getCapability(MANA_RECEIVER).isPresent() || be.getCapability(SPARK_ATTACHABLE).isPresent()
				|| be.getCapability(WAND_HUD).isPresent());
		level.tick();
		assertTrue(pools(level).isEmpty());
		// an enabled tank offers only the two pool capabilities
		assertFalse(TestWorld.place(level, tank()).getCapability(MANA_ITEM).isPresent());
	}

	@Test
	void networkRegistrationBranches() {
		Level level = TestWorld.start();
		BackpackBlockEntity be = TestWorld.place(level, tank());
		ManaPool pool = pool(be);
		// Repeated ticks keep a single entry for the one pool.
		for (int i = 0; i < 5; i++)
			level.tick();
		assertEquals(Set.of(pool), pools(level));

		// a second backpack whose tank is taken out before any tick leaves the network as it was
		var pos = TestWorld.POS.m_7495_();
		// The second block copies the first block's state at POS.m_7495_() and gets a tank-holding
		// backpack, so it briefly offers the capability.
		level.setBlock(pos, level.m_8055_(TestWorld.POS));
		BackpackBlockEntity other = (BackpackBlockEntity) level.m_7702_(pos);
		other.setBackpack(TestWorld.backpack(tank()));
		assertTrue(other.getCapability(MANA_RECEIVER).isPresent());
		handler(other).extractItem(0, 1, false);
		level.tick();
		assertEquals(Set.of(pool), pools(level));

		// a tank taken out, put back and taken out again leaves the network each time
		handler(be).insertItem(0, handler(be).extractItem(0, 1, false), false);
		level.tick();
		assertEquals(Set.of(pool), pools(level));
		handler(be).extractItem(0, 1, false);
		assertTrue(pools(level).isEmpty());
	}
}
