/*
 * Runs the mana infusion upgrade in a placed backpack that also holds a mana tank. It checks which
 * items get converted, how much tank mana each costs and where the output goes. Each test places a
 * backpack with place, adds items through the inventory handler, advances the level four ticks
 * with tick, and reads item totals plus tank mana with state. A static block adds two recipes for
 * the test item X to the shared recipe manager, alongside Botania's own recipes.
 */
package com.elvavel;

import static org.junit.jupiter.api.Assertions.*;

import com.elvavel.init.ModItems;
import com.elvavel.upgrade.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import org.junit.jupiter.api.Test;

import standin.Host;
import vazkii.botania.api.recipe.ManaInfusionRecipe;
import vazkii.botania.api.recipe.StateIngredient;

class ManaInfusionUpgradeTest {
	// Only this test's item: 2 sand without catalyst, listed before 1 redstone on the alchemy catalyst.
	static final Item X = new Item();

	static {
		// Static initialisers run in source order, so Host.load runs before the registry lookups
		// in the fields below.
		Host.load();
	}

	static final Item IRON = Items.f_42416_, COBBLE = Items.f_42594_, SAND = Items.f_41830_, REDSTONE = Items.f_42451_,
			STEEL = ForgeRegistries.ITEMS.getValue(new ResourceLocation("botania", "manasteel_ingot"));
	static final ManaInfusionUpgradeItem BASIC = ModItems.MANA_INFUSION_UPGRADE.get(), ADV = ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get();
	static final Block ALCHEMY = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("botania", "alchemy_catalyst"));

	static {
		ResourceLocation id = new ResourceLocation("elvavel", "x");
		// Both recipes share one id and differ only in output, cost and catalyst.
		RecipeManager.SHARED.add(new ManaInfusionRecipe(id, X, new ItemStack(SAND, 2), 10, null));
		RecipeManager.SHARED.add(new ManaInfusionRecipe(id, X, new ItemStack(REDSTONE), 20, new StateIngredient(ALCHEMY)));
	}

	@Test
	void basicConvertsInsertedIronForMana() {
		Level l = TestWorld.start();
		// With 7000 mana at 3000 per steel, the 3 inserted iron can only become 2 steel (7000 −
		// 6000 = 1000). The 2 iron set straight into the slot are never queued.
		IBackpackWrapper w = place(l, BASIC, 7000);
		filter(w, IRON);
		ManaTankUpgradeWrapper t = tank(w);
		t.setTransferMode(ManaTransferMode.INPUT);
		w.getInventoryHandler().setStackInSlot(0, new ItemStack(IRON, 2));
		// Into a given slot, as a hopper inserts.
		w.getInventoryHandler().insertItem(0, new ItemStack(IRON, 3), false);
		tick(l);
		assertEquals(List.of(3, 2, 1000), state(w, IRON, STEEL));
		// The mode limits only outside transfers. In OUTPUT the tank still accepts 5000
		// internally, and the last queued iron converts: 6000 − 3000 = 3000.
		t.setTransferMode(ManaTransferMode.OUTPUT);
		t.receiveInternalMana(5000);
		tick(l);
		assertEquals(List.of(2, 3, 3000), state(w, IRON, STEEL));
	}

	@Test
	void advancedUsesCatalystOnlyWhenPlaced() {
		Level l = TestWorld.start();
		IBackpackWrapper w = place(l, ADV, 1000);
		insert(w, COBBLE, 1);
		tick(l);
		assertEquals(List.of(1, 0, 1000), state(w, COBBLE, SAND));
		// With the catalyst at POS.m_7495_(), cobblestone turns to sand for 50 mana.
		l.setBlock(TestWorld.POS.m_7495_(), ALCHEMY);
		tick(l);
		assertEquals(List.of(0, 1, 950), state(w, COBBLE, SAND));

		// A basic upgrade ignores the catalyst. An advanced one in a backpack carried in the
		// player's inventory does not use it either, so both keep their cobblestone and their 1000
		// mana.
		IBackpackWrapper basic = place(l, BASIC, 1000);
		ItemStack carried = TestWorld.backpack(ModItems.MANA_TANK_UPGRADE.get(), ADV);
		IBackpackWrapper c = TestWorld.wrapper(carried);
		tank(c).receiveInternalMana(1000);
		Player p = new Player(l);
		p.setPos(0, 1, 0);
		p.m_150109_().m_6836_(3, carried);
		l.addFreshEntity(p);
		insert(basic, COBBLE, 1);
		insert(c, COBBLE, 1);
		tick(l);
		for (IBackpackWrapper b : List.of(basic, c))
			assertEquals(List.of(1, 0, 1000), state(b, COBBLE, SAND));
	}

	@Test
	void queueFollowsFilterExtractionAndWorkInGui() {
		Level l = TestWorld.start();
		IBackpackWrapper w = place(l, BASIC, 100000);
		InventoryHandler inv = w.getInventoryHandler();
		// GUI work off: a slot change queues nothing; the empty filter passes X; 3 iron in, 2 out leaves 1.
		inv.setStackInSlot(0, new ItemStack(IRON, 2));
		insert(w, X, 1);
		tick(l);
		filter(w, IRON);
		insert(w, IRON, 3);
		inv.extractItem(0, 2, false);
		tick(l);
		// X makes 2 sand for 10 mana. Of the 3 queued iron, 2 are extracted and 1 converts: 2 + 3
		// − 2 − 1 = 2 iron left, and 100000 − 10 − 3000 = 96990 mana.
		assertEquals(List.of(2, 1, 2, 96990), state(w, IRON, STEEL, SAND));
		// Opening the container with work-in-GUI on makes slot writes count. The 2 iron left over
		// and the 1 set into slot 9 all convert (96990 − 9000 = 87990), while X now fails the iron
		// filter.
		ManaInfusionUpgradeContainer.BASIC_TYPE.create(new Player(l), 0, TestWorld.upgrade(w, ManaInfusionUpgradeItem.TYPE)).setShouldWorkInGUI(true);
		tick(l);
		inv.setStackInSlot(9, new ItemStack(IRON));
		insert(w, X, 1);
		tick(l);
		assertEquals(List.of(0, 4, 1, 87990), state(w, IRON, STEEL, X));
	}

	@Test
	void oneInfusionUpgradeOfEitherTier() {
		TestWorld.start();
		IBackpackWrapper w = TestWorld.wrapper(TestWorld.backpack(BASIC));
		// A backpack holding the basic upgrade refuses another infusion upgrade of either tier
		// with the same message.
		for (ManaInfusionUpgradeItem i : List.of(BASIC, ADV))
			assertEquals(Component.m_237115_("gui.elvavel.status.add.mana_infusion_exists").getString(),
					i.canAddUpgradeTo(w, new ItemStack(i), true, false).errorMessage().getString());
	}

	@Test
	void roomCountsAcrossSlotsAndCatalystRecipeFirst() {
		Level l = TestWorld.start();
		IBackpackWrapper w = place(l, ADV, 1000);
		InventoryHandler inv = w.getInventoryHandler();
		// Slots 1 and 2 hold 63 sand each and the rest hold full cobblestone stacks, leaving room
		// for only 2 more sand.
		for (int s = 1; s < inv.getSlots(); s++)
			inv.setStackInSlot(s, new ItemStack(s < 3 ? SAND : COBBLE, s < 3 ? 63 : 64));
		insert(w, X, 3);
		tick(l);
		// One X fits its 2 sand (126 + 2 = 128, 1000 − 10 = 990); the other 2 wait for room.
		assertEquals(List.of(2, 128, 990), state(w, X, SAND));
		// Freeing slot 3 gives room, so both remaining X convert: 132 sand and 990 − 20 = 970
		// mana.
		inv.setStackInSlot(3, ItemStack.f_41583_);
		tick(l);
		assertEquals(List.of(0, 132, 970), state(w, X, SAND));
		// Once the catalyst is placed, the catalyst recipe wins over the earlier no-catalyst one:
		// 1 redstone for 20, so 970 − 20 = 950.
		l.setBlock(TestWorld.POS.m_7495_(), ALCHEMY);
		insert(w, X, 1);
		tick(l);
		assertEquals(List.of(0, 1, 950), state(w, X, REDSTONE));
	}

	static IBackpackWrapper place(Level l, Item infusion, int mana) {
		IBackpackWrapper w = TestWorld.place(l, ModItems.MANA_TANK_UPGRADE.get(), infusion).getBackpackWrapper();
		tank(w).receiveInternalMana(mana);
		return w;
	}

	static ManaTankUpgradeWrapper tank(IBackpackWrapper w) {
		return TestWorld.upgrade(w, ManaTankUpgradeItem.TYPE);
	}

	static void filter(IBackpackWrapper w, Item item) {
		TestWorld.upgrade(w, ManaInfusionUpgradeItem.TYPE).getFilterLogic().getFilterHandler().setStackInSlot(0, new ItemStack(item));
	}

	static void insert(IBackpackWrapper w, Item item, int n) {
		w.getInventoryHandler().insertItem(new ItemStack(item, n), false);
	}

	static void tick(Level l) {
		for (int i = 0; i < 4; i++)
			l.tick();
	}

	// The counts of the items across the inventory, then the tank's mana.
	static List<Integer> state(IBackpackWrapper w, Item... items) {
		List<Integer> out = new ArrayList<>();
		InventoryHandler inv = w.getInventoryHandler();
		for (Item item : items) {
			int n = 0;
			for (int s = 0; s < inv.getSlots(); s++)
				n += inv.getStackInSlot(s).m_150930_(item) ? inv.getStackInSlot(s).m_41613_() : 0;
			out.add(n);
		}
		out.add(tank(w).getMana());
		return out;
	}
}
