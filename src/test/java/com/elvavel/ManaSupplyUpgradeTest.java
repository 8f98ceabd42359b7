/*
 * Checks the supply upgrade, which together with a tank upgrade in the same backpack makes the
 * backpack stack a Botania mana item that only gives mana out. Requests go through Botania's
 * ManaItemHandler with requestManaExact, so they succeed only in full. Each backpack counts once
 * however many places it sits in, matched by its contents UUID.
 */
package com.elvavel;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.api.BotaniaForgeCapabilities.MANA_ITEM;

import com.elvavel.init.ModItems;
import com.elvavel.upgrade.ManaTankUpgradeItem;
import com.elvavel.upgrade.ManaTankUpgradeWrapper;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.mana.ManaItemHandler;

class ManaSupplyUpgradeTest {
	static ItemStack supplied(int mana) {
		ItemStack b = TestWorld.backpack(ModItems.MANA_TANK_UPGRADE.get(), ModItems.MANA_SUPPLY_UPGRADE.get());
		tank(b).receiveInternalMana(mana);
		return b;
	}

	static ManaTankUpgradeWrapper tank(ItemStack b) {
		return TestWorld.upgrade(TestWorld.wrapper(b), ManaTankUpgradeItem.TYPE);
	}

	static boolean request(Player p, int n) {
		// Asks for exactly n mana on behalf of a stack of Items.f_42390_, taking the mana when the
		// request succeeds.
		return ManaItemHandler.instance().requestManaExact(new ItemStack(Items.f_42390_), p, n, true);
	}

	@Test
	void wornBackpackSuppliesExactMana() {
		Player p = new Player(TestWorld.start());
		// Neither upgrade alone makes the backpack a mana item.
		assertFalse(TestWorld.backpack(ModItems.MANA_TANK_UPGRADE.get()).getCapability(MANA_ITEM).isPresent());
		assertFalse(TestWorld.backpack(ModItems.MANA_SUPPLY_UPGRADE.get()).getCapability(MANA_ITEM).isPresent());
		ItemStack b = supplied(1000);
		var tank = tank(b);
		p.m_8061_(EquipmentSlot.CHEST, b);
		assertTrue(request(p, 400));
		assertEquals(600, tank.getMana());
		// 601 is more than the 600 left, so nothing is taken.
		assertFalse(request(p, 601));
		assertEquals(600, tank.getMana());

		// it only gives mana out
		var item = b.getCapability(MANA_ITEM).resolve().orElseThrow();
		item.addMana(500);
		assertEquals(600, tank.getMana());
		assertFalse(item.canReceiveManaFromItem(new ItemStack(Items.f_42390_)) || item.canReceiveManaFromPool(null));

		// Upgrade slot 1 holds the supply upgrade; once it is taken out, the capability and the
		// requests both stop.
		TestWorld.wrapper(b).getUpgradeHandler().extractItem(1, 1, false);
		assertFalse(b.getCapability(MANA_ITEM).isPresent());
		assertFalse(request(p, 1));
		assertEquals(600, tank.getMana());
	}

	@Test
	void oneBackpackCountsOnce() {
		Player p = new Player(TestWorld.start());
		ItemStack b = supplied(600);
		p.m_8061_(EquipmentSlot.CHEST, b);
		// The same stack in the chest slot, inventory slot 0 and the accessories slot still offers
		// 600, not 1800.
		p.m_150109_().m_6836_(0, b);
		assertFalse(request(p, 601));
		BotaniaAPI.instance().getAccessoriesInventory(p).m_6836_(0, b);
		assertFalse(request(p, 601));

		// two stacks of one backpack share its contents UUID
		Player q = new Player(p.level());
		// Two separate stacks of 600 that share one contents UUID count as one source of 600.
		ItemStack x = supplied(600), y = supplied(600);
		UUID id = UUID.randomUUID();
		TestWorld.wrapper(x).setContentsUuid(id);
		TestWorld.wrapper(y).setContentsUuid(id);
		q.m_8061_(EquipmentSlot.CHEST, x);
		q.m_150109_().m_6836_(0, y);
		assertFalse(request(q, 601));
		assertTrue(request(q, 600));
	}

	@Test
	void secondSupplyRefusedAndDrainDoesNotOverflow() {
		TestWorld.start();
		ItemStack b = supplied(600);
		ItemStack s = new ItemStack(ModItems.MANA_SUPPLY_UPGRADE.get());
		// The insert hands a second supply upgrade back.
		assertFalse(TestWorld.wrapper(b).getUpgradeHandler().insertItem(2, s, false).m_41619_());
		assertEquals(Component.translatable("gui.elvavel.status.add.mana_supply_exists").getString(),
				ModItems.MANA_SUPPLY_UPGRADE.get().canAddUpgradeTo(TestWorld.wrapper(b), s, true, false).errorMessage().getString());

		// Draining with Integer.MIN_VALUE leaves 0 rather than wrapping around.
		b.getCapability(MANA_ITEM).resolve().orElseThrow().addMana(Integer.MIN_VALUE);
		assertEquals(0, tank(b).getMana());
	}
}
