/*
 * Game tests for the mana backpack upgrades, covering the mana tank, supply and infusion upgrades.
 * Each test builds a backpack, either placed as a block at BACKPACK_POS or kept as a loose item
 * stack, installs upgrades through the backpack's upgrade handler, and then checks mana and item
 * counts. Some checks run at once and some sit inside callbacks passed to m_177306_, so placed
 * backpacks and queued infusions get time to act first. The private helpers do the shared setup:
 * portable backpacks, placed infusion backpacks, finding wrappers, counting items and looking up
 * registry entries. Every test calls m_177412_ as its last step, inside the innermost callback
 * when checks are delayed.
 */
package com.elvavel.gametest;

import com.elvavel.compat.botania.ManaBackpackPool;
import com.elvavel.upgrade.ManaInfusionUpgradeItem;
import com.elvavel.upgrade.ManaInfusionUpgradeWrapper;
import com.elvavel.upgrade.ManaTankUpgradeItem;
import com.elvavel.upgrade.ManaTankUpgradeWrapper;
import com.elvavel.upgrade.ManaTransferMode;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;

import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.internal.ManaNetwork;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.api.mana.ManaItemHandler;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.SparkAttachable;

/**
 * Registers these tests under the "elvavel" namespace, and the template prefix annotation set to
 * false lets every test name its "gametest/empty" structure directly.
 */
@GameTestHolder("elvavel")
@PrefixGameTestTemplate(false)
public final class ManaBackpackGameTests {
    /**
     * Fixed relative spot where every placed-backpack test puts its backpack. The catalyst tests
     * place their catalyst block at BACKPACK_POS.m_7495_(), which their messages call the block
     * below the backpack, before createInfusionBackpack runs.
     */
    private static final BlockPos BACKPACK_POS = new BlockPos(1, 1, 1);

    /**
     * Placed-backpack path: installs a mana tank in upgrade slot 0, then drives it through
     * Botania's receiver capability. The mana total starts at 12345. INPUT mode reports 0 to
     * consumers and rejects a draw of 1000. OUTPUT mode rejects an insert of 1000 and allows a
     * draw of 2345, which leaves 12345 - 2345 = 10000 both in the wrapper and in the stored
     * upgrade stack.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void upgradeInstallsAndExposesManaPoolCapabilities(GameTestHelper helper) {
        helper.m_177245_(BACKPACK_POS, ModBlocks.DIAMOND_BACKPACK.get());

        BlockEntity blockEntity = helper.m_177347_(BACKPACK_POS);
        helper.m_246336_(blockEntity instanceof BackpackBlockEntity,
                "Placed diamond backpack must create a backpack block entity");

        BackpackBlockEntity backpack = (BackpackBlockEntity) blockEntity;
        // Gives the block entity a diamond backpack stack, so getBackpackWrapper below has
        // contents and upgrade slots to work with.
        backpack.setBackpack(new ItemStack(ModItems.DIAMOND_BACKPACK.get()));

        UpgradeHandler upgradeHandler = backpack.getBackpackWrapper().getUpgradeHandler();
        ItemStack remainder = upgradeHandler.insertItem(0, new ItemStack(com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get()), false);
        helper.m_246336_(remainder.m_41619_(), "Mana tank upgrade must be accepted by a Sophisticated Backpack upgrade slot");

        ManaTankUpgradeWrapper upgrade = findUpgrade(backpack, helper);
        // The receiver is taken from the north face and the spark capability from the top face.
        // Both must be present even though the test never uses the spark capability beyond the
        // null check.
        ManaReceiver receiver = backpack.getCapability(BotaniaForgeCapabilities.MANA_RECEIVER, Direction.NORTH).resolve().orElse(null);
        SparkAttachable sparkAttachable = backpack.getCapability(BotaniaForgeCapabilities.SPARK_ATTACHABLE, Direction.UP).resolve().orElse(null);
        helper.m_246336_(receiver != null, "Placed backpack must expose Botania's mana receiver capability");
        helper.m_246336_(sparkAttachable != null, "Placed backpack must expose Botania's spark attachable capability");

        // Receives mana while the tank is still in the mode it was installed with, which must
        // accept input because the total is expected to equal 12345 right after.
        receiver.receiveMana(12345);
        helper.m_246336_(receiver.getCurrentMana() == 12345, "Mana receiver must store incoming mana");

        upgrade.setTransferMode(ManaTransferMode.INPUT);
        helper.m_246336_(receiver.getCurrentMana() == 0, "Input-only mode must hide stored mana from consumers");
        // A negative amount passed to receiveMana stands for a consumer drawing mana, so this and
        // the later -2345 call test the outgoing direction.
        receiver.receiveMana(-1000);
        helper.m_246336_(upgrade.getMana() == 12345, "Input-only mode must reject outgoing mana transfers");

        upgrade.setTransferMode(ManaTransferMode.OUTPUT);
        receiver.receiveMana(1000);
        helper.m_246336_(upgrade.getMana() == 12345, "Output-only mode must reject incoming mana transfers");
        receiver.receiveMana(-2345);
        helper.m_246336_(upgrade.getMana() == 10000, "Output-only mode must allow mana consumers to draw mana");
        // Reads the total back through the static getStoredMana on the upgrade stack rather than
        // the live wrapper. This shows the transfer was written into the stack itself.
        helper.m_246336_(ManaTankUpgradeWrapper.getStoredMana(upgrade.getUpgradeStack()) == 10000,
                "Transferred mana must be persisted in the upgrade stack");

        ManaNetwork manaNetwork = BotaniaAPI.instance().getManaNetworkInstance();
        // The pool-network check waits for the callback because the message ties registration to
        // the backpack having ticked.
        helper.m_177306_(2, () -> {
            helper.m_246336_(manaNetwork.getAllPoolsInWorld(helper.m_177100_()).contains(receiver),
                    "Ticking placed backpack must register as a Botania mana pool");

            // Pulls the upgrade back out of slot 0 inside the same callback and checks the network
            // again with no further delay. This is what makes the "immediately" in the message
            // hold.
            ItemStack extracted = upgradeHandler.extractItem(0, 1, false);
            helper.m_246336_(extracted.m_150930_(com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get()), "Mana tank upgrade must remain removable");
            helper.m_246336_(!manaNetwork.getAllPoolsInWorld(helper.m_177100_()).contains(receiver),
                    "Removing the upgrade must unregister its mana pool immediately");
            helper.m_177412_();
        });
    }

    /**
     * Checks both install orders: fluid tank in slot 0 then mana tank in slot 1, and the reverse.
     * For each order it asks canAddUpgradeTo first and then inserts for real. The shared assertion
     * then requires one wrapper of each tank type and two tank render entries.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void manaAndFluidTankUpgradesCanBeInstalledTogether(GameTestHelper helper) {
        TankUpgradeItem fluidTank = ModItems.TANK_UPGRADE.get();

        ItemStack fluidFirstBackpack = createPortableBackpackWithUpgrades(helper, fluidTank);
        IBackpackWrapper fluidFirstWrapper = fluidFirstBackpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance())
                .resolve()
                .orElse(null);
        helper.m_246336_(fluidFirstWrapper != null, "Fluid-first backpack must expose its wrapper capability");

        ItemStack manaTankStack = new ItemStack(com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get());
        // canAddUpgradeTo is called with both boolean flags false, and only its success is
        // checked. The insert into slot 1 that follows is a separate check that the slot really
        // takes the stack.
        helper.m_246336_(com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get().canAddUpgradeTo(fluidFirstWrapper, manaTankStack, false, false).isSuccessful(),
                "A mana tank must be installable after a fluid tank");
        helper.m_246336_(fluidFirstWrapper.getUpgradeHandler().insertItem(1, manaTankStack, false).m_41619_(),
                "The compatible mana tank must fit in the next upgrade slot");
        assertTwoTankTypesAndRenderPositions(helper, fluidFirstWrapper);

        ItemStack manaFirstBackpack = createPortableBackpackWithUpgrades(helper, com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get());
        IBackpackWrapper manaFirstWrapper = manaFirstBackpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance())
                .resolve()
                .orElse(null);
        helper.m_246336_(manaFirstWrapper != null, "Mana-first backpack must expose its wrapper capability");

        ItemStack fluidTankStack = new ItemStack(fluidTank);
        helper.m_246336_(fluidTank.canAddUpgradeTo(manaFirstWrapper, fluidTankStack, false, false).isSuccessful(),
                "A fluid tank must be installable after a mana tank");
        helper.m_246336_(manaFirstWrapper.getUpgradeHandler().insertItem(1, fluidTankStack, false).m_41619_(),
                "The compatible fluid tank must fit in the next upgrade slot");
        assertTwoTankTypesAndRenderPositions(helper, manaFirstWrapper);
        helper.m_177412_();
    }

    /**
     * Supply path for a worn backpack, with a tank in slot 0 and a supply upgrade in slot 1.
     * Starting from 1000 mana, an exact request of 400 leaves 600. The same stack is then also
     * placed in inventory slot 0, and a request of 601 must still fail even though the backpack
     * can now be reached twice. Removing the supply upgrade must then remove the MANA_ITEM
     * capability and block even a request of 1.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void manaSupplyUpgradeProvidesExactOnDemandMana(GameTestHelper helper) {
        Player player = helper.m_177368_();
        ItemStack backpack = createPortableBackpackWithUpgrades(helper,
                com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get(),
                com.elvavel.init.ModItems.MANA_SUPPLY_UPGRADE.get());
        ManaTankUpgradeWrapper manaTank = findPortableManaTank(backpack, helper);
        // Fills the tank through receiveInternalMana, which the later checks treat as the starting
        // 1000, before the stack is equipped.
        manaTank.receiveInternalMana(1000);
        player.m_8061_(EquipmentSlot.CHEST, backpack);
        ItemStack consumingEquipment = new ItemStack(Items.f_42390_);

        // Every requestManaExact call here passes true as its last argument, and the tank total is
        // checked after each one. A success must cost exactly the amount asked for, and a failure
        // must cost nothing, so 600 stays unchanged.
        helper.m_246336_(ManaItemHandler.instance().requestManaExact(consumingEquipment, player, 400, true),
                "A compatible equipped item must draw from a supplied backpack in the chest equipment slot");
        helper.m_246336_(manaTank.getMana() == 600, "A successful exact request must consume exactly the requested mana");

        // Puts the very same ItemStack object into inventory slot 0 while it is still in the chest
        // slot. A handler that summed both views would report 1200 and wrongly accept 601.
        player.m_150109_().m_6836_(0, backpack);
        helper.m_246336_(!ManaItemHandler.instance().requestManaExact(consumingEquipment, player, 601, true),
                "A duplicate inventory view must not make an oversized exact request appear affordable");
        helper.m_246336_(manaTank.getMana() == 600, "A failed exact request must not consume partial mana");

        IBackpackWrapper backpackWrapper = backpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance())
                .resolve()
                .orElse(null);
        helper.m_246336_(backpackWrapper != null, "Portable backpack must expose its wrapper capability");
        // Slot index 1 holds the supply upgrade because createPortableBackpackWithUpgrades inserts
        // its arguments in order from slot 0.
        ItemStack removedSupplyUpgrade = backpackWrapper.getUpgradeHandler().extractItem(1, 1, false);
        helper.m_246336_(removedSupplyUpgrade.m_150930_(com.elvavel.init.ModItems.MANA_SUPPLY_UPGRADE.get()),
                "Supply upgrade must remain removable");
        helper.m_246336_(!backpack.getCapability(BotaniaForgeCapabilities.MANA_ITEM).isPresent(),
                "Backpack mana source capability must disappear as soon as the supply upgrade is removed");
        helper.m_246336_(!ManaItemHandler.instance().requestManaExact(consumingEquipment, player, 1, true),
                "Stored mana must not be available to equipment without the supply upgrade");
        helper.m_246336_(manaTank.getMana() == 600, "A disabled supply path must leave stored mana unchanged");
        helper.m_177412_();
    }

    /**
     * Cursor-item transfers against a Botania mana tablet, starting from 10000 in the tank. OUTPUT
     * moves all 10000 into the tablet, and INPUT moves all of it back. In BOTH mode the first call
     * fills the tablet while the tank holds mana, and the second call drains it back once the tank
     * is empty. The totals must come back to 10000 in the tank and 0 in the tablet.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void manaTankTransfersWithCursorManaItemsInConfiguredDirection(GameTestHelper helper) {
        ItemStack backpack = createPortableBackpackWithUpgrades(helper, com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get());
        ManaTankUpgradeWrapper manaTank = findPortableManaTank(backpack, helper);
        ItemStack tablet = new ItemStack(getItem("botania:mana_tablet"));
        // tabletMana is read once and reused. Later checks rely on it following the tablet stack's
        // mana as interactWithManaItem changes it.
        ManaItem tabletMana = tablet.getCapability(BotaniaForgeCapabilities.MANA_ITEM).resolve().orElse(null);
        helper.m_246336_(tabletMana != null, "Botania mana tablet must expose its mana item capability");
        manaTank.receiveInternalMana(10000);

        manaTank.setTransferMode(ManaTransferMode.OUTPUT);
        helper.m_246336_(manaTank.interactWithManaItem(tablet) == 10000,
                "Output mode must transfer stored mana into the cursor item");
        helper.m_246336_(manaTank.getMana() == 0 && tabletMana.getMana() == 10000,
                "Tank-to-item transfer must conserve all mana");

        manaTank.setTransferMode(ManaTransferMode.INPUT);
        helper.m_246336_(manaTank.interactWithManaItem(tablet) == 10000,
                "Input mode must transfer cursor item mana into the tank");
        helper.m_246336_(manaTank.getMana() == 10000 && tabletMana.getMana() == 0,
                "Item-to-tank transfer must conserve all mana");

        manaTank.setTransferMode(ManaTransferMode.BOTH);
        helper.m_246336_(manaTank.interactWithManaItem(tablet) == 10000,
                "Bidirectional mode must fill the item first while the tank contains mana");
        helper.m_246336_(manaTank.interactWithManaItem(tablet) == 10000,
                "Bidirectional mode must drain the item when the tank is empty");
        helper.m_246336_(manaTank.getMana() == 10000 && tabletMana.getMana() == 0,
                "Round-trip bidirectional transfers must not create or destroy mana");
        helper.m_177412_();
    }

    /**
     * Three filtered inputs with 10000 starting mana must all convert. The checks expect 10000 - 3
     * × 3000 = 1000 left, which fixes the cost at 3000 per item even though the tank is set to
     * INPUT, a mode that stops outside consumers.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void basicInfusionConvertsWholeInputStackAndConsumesMana(GameTestHelper helper) {
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.MANA_INFUSION_UPGRADE.get(), Items.f_42416_, 10000);
        context.manaTank().setTransferMode(ManaTransferMode.INPUT);
        // insertInput goes through the inventory handler's insert, as automatic insertion would,
        // rather than setting a slot directly.
        insertInput(helper, context.backpack(), new ItemStack(Items.f_42416_, 3));

        helper.m_177306_(5, () -> {
            Item manasteel = getItem("botania:manasteel_ingot");
            helper.m_246336_(countItem(context.backpack(), manasteel) == 3,
                    "Three iron ingots must become three manasteel ingots");
            helper.m_246336_(countItem(context.backpack(), Items.f_42416_) == 0,
                    "All queued iron inputs must be consumed");
            helper.m_246336_(context.manaTank().getMana() == 1000,
                    "Each conversion must consume exactly 3,000 mana even when external output is disabled");
            helper.m_177412_();
        });
    }

    /**
     * Places an alchemy catalyst under the backpack but installs only the basic infusion upgrade.
     * The single filtered input, the catalyst output and the 1000 mana must all stay unchanged
     * after the delay.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void basicInfusionNeverUsesCatalystRecipes(GameTestHelper helper) {
        helper.m_177245_(BACKPACK_POS.m_7495_(), getBlock("botania:alchemy_catalyst"));
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.MANA_INFUSION_UPGRADE.get(), Items.f_42594_, 1000);
        insertInput(helper, context.backpack(), new ItemStack(Items.f_42594_));

        helper.m_177306_(4, () -> {
            helper.m_246336_(countItem(context.backpack(), Items.f_42594_) == 1,
                    "Basic mana infusion must ignore catalyst-only recipes even when a catalyst is below the backpack");
            helper.m_246336_(countItem(context.backpack(), Items.f_41830_) == 0,
                    "Basic mana infusion must not produce catalyst outputs");
            helper.m_246336_(context.manaTank().getMana() == 1000,
                    "A rejected catalyst recipe must not consume mana");
            helper.m_177412_();
        });
    }

    /**
     * Models a GUI edit: the input is written straight into slot 0 and onSlotChange is called by
     * hand, not through insertInput. The first notice must be ignored, leaving one input. After
     * setShouldWorkInGUI(true) and a second notice, one conversion must happen, taking 5000 down
     * to 2000.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void guiInputOnlyProcessesWhenEnabled(GameTestHelper helper) {
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.MANA_INFUSION_UPGRADE.get(), Items.f_42416_, 5000);
        // inventory and the handler fetched on the next line both come from getInventoryHandler on
        // the same wrapper. onSlotChange receives that handler together with slot 0.
        IItemHandler inventory = context.backpack().getBackpackWrapper().getInventoryHandler();
        context.backpack().getBackpackWrapper().getInventoryHandler()
                .setStackInSlot(0, new ItemStack(Items.f_42416_));
        context.infusion().onSlotChange(inventory, 0);

        helper.m_177306_(3, () -> {
            helper.m_246336_(countItem(context.backpack(), Items.f_42416_) == 1,
                    "GUI slot changes must be ignored while the upgrade is in automatic-only mode");

            // These calls run inside the first callback, after the "ignored" check, so the two
            // phases happen in order on the same backpack.
            context.infusion().setShouldWorkInGUI(true);
            context.infusion().onSlotChange(inventory, 0);
            helper.m_177306_(3, () -> {
                helper.m_246336_(countItem(context.backpack(), getItem("botania:manasteel_ingot")) == 1,
                        "GUI slot changes must be queued after GUI processing is enabled");
                helper.m_246336_(context.manaTank().getMana() == 2000,
                        "GUI-triggered infusion must consume recipe mana once");
                helper.m_177412_();
            });
        });
    }

    /**
     * Blocks the output by filling every slot after slot 0 with full stacks of 64 of a non-filter
     * item, then triggers onAfterInsert on slot 0. Nothing may be used up while blocked: both
     * inputs and all 10000 mana stay. Clearing slot 1 must let the queued work resume, ending with
     * two outputs and 10000 - 2 × 3000 = 4000 mana.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void infusionWaitsForEnoughOutputSpaceWithoutConsumingAnything(GameTestHelper helper) {
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.MANA_INFUSION_UPGRADE.get(), Items.f_42416_, 10000);
        InventoryHandler inventory = context.backpack().getBackpackWrapper().getInventoryHandler();
        inventory.setStackInSlot(0, new ItemStack(Items.f_42416_, 2));
        // The loop starts at 1 so slot 0 keeps the two inputs. It runs up to getSlots, so a
        // backpack of any size is left with no free slot.
        for (int slot = 1; slot < inventory.getSlots(); slot++) {
            inventory.setStackInSlot(slot, new ItemStack(Items.f_42594_, 64));
        }

        context.infusion().onAfterInsert(inventory, 0);
        helper.m_177306_(3, () -> {
            helper.m_246336_(countItem(context.backpack(), Items.f_42416_) == 2,
                    "Infusion must retain every input while its output cannot fit");
            helper.m_246336_(context.manaTank().getMana() == 10000,
                    "Blocked infusion must not consume mana");

            // Clears only one slot, with f_41583_. The expected result of two outputs means both
            // must fit in the space this single slot frees.
            inventory.setStackInSlot(1, ItemStack.f_41583_);
            helper.m_177306_(4, () -> {
                helper.m_246336_(countItem(context.backpack(), getItem("botania:manasteel_ingot")) == 2,
                        "A queued infusion must resume after output space becomes available");
                helper.m_246336_(context.manaTank().getMana() == 4000,
                        "Only completed infusions may consume mana");
                helper.m_177412_();
            });
        });
    }

    /**
     * With an alchemy catalyst below and the advanced upgrade installed, one filtered input must
     * turn into one f_41830_ item. Mana goes from 1000 to 950, so this recipe costs 50.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void advancedInfusionUsesAlchemyCatalystBelowPlacedBackpack(GameTestHelper helper) {
        helper.m_177245_(BACKPACK_POS.m_7495_(), getBlock("botania:alchemy_catalyst"));
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get(), Items.f_42594_, 1000);
        insertInput(helper, context.backpack(), new ItemStack(Items.f_42594_));

        helper.m_177306_(3, () -> {
            helper.m_246336_(countItem(context.backpack(), Items.f_41830_) == 1,
                    "Advanced mana infusion must apply the alchemy catalyst recipe selected by the block below");
            helper.m_246336_(context.manaTank().getMana() == 950,
                    "Cobblestone alchemy must consume exactly 50 mana");
            helper.m_177412_();
        });
    }

    /**
     * With a conjuration catalyst below, two redstone inputs must end as four redstone. Mana goes
     * from 20000 to 10000, or 5000 per input. Outputs are the same item as the inputs, so any
     * output treated as new input would push both counts further.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void conjurationOutputIsNotReprocessedAsFreshInput(GameTestHelper helper) {
        helper.m_177245_(BACKPACK_POS.m_7495_(), getBlock("botania:conjuration_catalyst"));
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get(), Items.f_42451_, 20000);
        insertInput(helper, context.backpack(), new ItemStack(Items.f_42451_, 2));

        helper.m_177306_(6, () -> {
            helper.m_246336_(countItem(context.backpack(), Items.f_42451_) == 4,
                    "Two queued redstone inputs must produce four redstone exactly once, without recursively duplicating outputs");
            helper.m_246336_(context.manaTank().getMana() == 10000,
                    "Only the two original redstone inputs may consume mana");
            helper.m_177412_();
        });
    }

    /**
     * One redstone is inserted and must double to two. A second one is then inserted and may merge
     * into the slot that already holds the old output. The final count must be four and mana
     * 10000, meaning 20000 - 2 × 5000, so only the two inserted items were ever charged.
     */
    @GameTest(m_177046_ = "gametest/empty")
    public static void automaticInputMergedWithConjurationOutputOnlyProcessesNewItems(GameTestHelper helper) {
        helper.m_177245_(BACKPACK_POS.m_7495_(), getBlock("botania:conjuration_catalyst"));
        InfusionTestContext context = createInfusionBackpack(helper,
                com.elvavel.init.ModItems.ADVANCED_MANA_INFUSION_UPGRADE.get(), Items.f_42451_, 20000);
        insertInput(helper, context.backpack(), new ItemStack(Items.f_42451_));

        helper.m_177306_(3, () -> {
            helper.m_246336_(countItem(context.backpack(), Items.f_42451_) == 2,
                    "The first redstone input must be duplicated once");
            insertInput(helper, context.backpack(), new ItemStack(Items.f_42451_));

            helper.m_177306_(4, () -> {
                helper.m_246336_(countItem(context.backpack(), Items.f_42451_) == 4,
                        "A hopper input merged into old conjuration output must process only the newly inserted item");
                helper.m_246336_(context.manaTank().getMana() == 10000,
                        "Old conjuration output must never consume mana again");
                helper.m_177412_();
            });
        });
    }

    /**
     * Finds the placed backpack's mana tank wrapper through ManaBackpackPool.findUpgrade. A
     * missing wrapper turns into null and a failed check rather than an exception here.
     */
    private static ManaTankUpgradeWrapper findUpgrade(BackpackBlockEntity backpack, GameTestHelper helper) {
        ManaTankUpgradeWrapper upgrade = ManaBackpackPool.findUpgrade(backpack).orElse(null);
        helper.m_246336_(upgrade != null, "Installed mana tank upgrade must create its wrapper");
        return upgrade;
    }

    /**
     * Builds a loose diamond backpack stack and installs the given upgrades, putting argument i
     * into upgrade slot i, so argument order decides slot numbers. The slot counts and a random
     * contents id are set before any insertion. Each call draws a fresh UUID, so two backpacks
     * made in one test get different ids. Every upgrade must be taken in full.
     */
    private static ItemStack createPortableBackpackWithUpgrades(GameTestHelper helper, Item... upgrades) {
        BackpackItem backpackItem = ModItems.DIAMOND_BACKPACK.get();
        ItemStack backpack = new ItemStack(backpackItem);
        IBackpackWrapper backpackWrapper = backpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance())
                .resolve()
                .orElse(null);
        helper.m_246336_(backpackWrapper != null, "Portable diamond backpack must expose its wrapper capability");
        backpackWrapper.setSlotNumbers(backpackItem.getNumberOfSlots(), backpackItem.getNumberOfUpgradeSlots());
        backpackWrapper.setContentsUuid(UUID.randomUUID());

        for (int slot = 0; slot < upgrades.length; slot++) {
            helper.m_246336_(backpackWrapper.getUpgradeHandler()
                            .insertItem(slot, new ItemStack(upgrades[slot]), false)
                            .m_41619_(),
                    "Portable backpack must accept test upgrade " + upgrades[slot]);
        }
        return backpack;
    }

    /**
     * Counts wrappers by type in the upgrade handler, requiring exactly one mana tank and one
     * fluid tank. It also requires two tank entries in the render info, meaning each tank has its
     * own render position.
     */
    private static void assertTwoTankTypesAndRenderPositions(GameTestHelper helper, IStorageWrapper backpackWrapper) {
        helper.m_246336_(backpackWrapper.getUpgradeHandler().getTypeWrappers(ManaTankUpgradeItem.TYPE).size() == 1,
                "The backpack must retain exactly one mana tank wrapper");
        helper.m_246336_(backpackWrapper.getUpgradeHandler().getTypeWrappers(TankUpgradeItem.TYPE).size() == 1,
                "The backpack must retain exactly one fluid tank wrapper");
        helper.m_246336_(backpackWrapper.getRenderInfo().getTankRenderInfos().size() == 2,
                "Mana and fluid tanks must occupy the two distinct backpack render positions");
    }

    /**
     * Portable version of findUpgrade. It asks the stack for its wrapper capability and takes the
     * first mana tank wrapper found. Both the capability and the wrapper are checked for null with
     * m_246336_.
     */
    private static ManaTankUpgradeWrapper findPortableManaTank(ItemStack backpack, GameTestHelper helper) {
        IBackpackWrapper backpackWrapper = backpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance())
                .resolve()
                .orElse(null);
        helper.m_246336_(backpackWrapper != null, "Portable backpack must expose its wrapper capability");
        ManaTankUpgradeWrapper manaTank = backpackWrapper.getUpgradeHandler()
                .getTypeWrappers(ManaTankUpgradeItem.TYPE)
                .stream()
                .findFirst()
                .orElse(null);
        helper.m_246336_(manaTank != null, "Installed portable mana tank must create its wrapper");
        return manaTank;
    }

    /**
     * Places a backpack at BACKPACK_POS and puts a mana tank in slot 0 and the given infusion item
     * in slot 1. It then fills the tank with startingMana and puts filterItem into filter slot 0.
     * Catalyst tests place their catalyst before calling this, so it is already below the backpack
     * when the upgrades install. All three objects are returned for use in later callbacks.
     */
    private static InfusionTestContext createInfusionBackpack(GameTestHelper helper,
            ManaInfusionUpgradeItem infusionItem, Item filterItem, int startingMana) {
        helper.m_177245_(BACKPACK_POS, ModBlocks.DIAMOND_BACKPACK.get());
        BlockEntity blockEntity = helper.m_177347_(BACKPACK_POS);
        helper.m_246336_(blockEntity instanceof BackpackBlockEntity,
                "Placed diamond backpack must create a backpack block entity");
        BackpackBlockEntity backpack = (BackpackBlockEntity) blockEntity;
        backpack.setBackpack(new ItemStack(ModItems.DIAMOND_BACKPACK.get()));

        UpgradeHandler upgradeHandler = backpack.getBackpackWrapper().getUpgradeHandler();
        helper.m_246336_(upgradeHandler.insertItem(0, new ItemStack(com.elvavel.init.ModItems.MANA_TANK_UPGRADE.get()), false).m_41619_(),
                "Mana tank upgrade must install for infusion tests");
        helper.m_246336_(upgradeHandler.insertItem(1, new ItemStack(infusionItem), false).m_41619_(),
                "Mana infusion upgrade must install for infusion tests");

        ManaTankUpgradeWrapper manaTank = findUpgrade(backpack, helper);
        // Uses receiveMana while the tank is still in its install mode, which the first test shows
        // accepts input. Tests that want INPUT mode switch it only after this call.
        manaTank.receiveMana(startingMana);

        ManaInfusionUpgradeWrapper infusion = upgradeHandler.getTypeWrappers(ManaInfusionUpgradeItem.TYPE)
                .stream()
                .findFirst()
                .orElse(null);
        helper.m_246336_(infusion != null, "Installed mana infusion item must create its wrapper");
        infusion.getFilterLogic().getFilterHandler().setStackInSlot(0, new ItemStack(filterItem));
        return new InfusionTestContext(backpack, manaTank, infusion);
    }

    /**
     * Inserts through the inventory handler's insert with false as the last argument, so the stack
     * really lands in the inventory. Any remainder fails the check, so a test input must fit
     * completely.
     */
    private static void insertInput(GameTestHelper helper, BackpackBlockEntity backpack, ItemStack input) {
        ItemStack remainder = backpack.getBackpackWrapper().getInventoryHandler().insertItem(input, false);
        helper.m_246336_(remainder.m_41619_(), "Test input must fit in the backpack inventory");
    }

    /**
     * Adds up the counts of matching stacks across every inventory slot. Split or merged stacks
     * are therefore totalled, and an item found nowhere gives 0.
     */
    private static int countItem(BackpackBlockEntity backpack, Item item) {
        IItemHandler inventory = backpack.getBackpackWrapper().getInventoryHandler();
        int count = 0;
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Looks an item up by namespaced id. A null from the registry becomes a NullPointerException
     * that names the id.
     */
    private static Item getItem(String id) {
        return Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(parseId(id)), "Missing test item " + id);
    }

    private static Block getBlock(String id) {
        return Objects.requireNonNull(ForgeRegistries.BLOCKS.getValue(parseId(id)), "Missing test block " + id);
    }

    /**
     * ResourceLocation.m_135820_ gives null for a string it cannot parse, and requireNonNull turns
     * that into an exception naming the bad id.
     */
    private static ResourceLocation parseId(String id) {
        return Objects.requireNonNull(ResourceLocation.m_135820_(id), "Invalid test registry id " + id);
    }

    /**
     * Bundles the placed backpack with its tank and infusion wrappers, so the checks inside
     * callbacks reach them through the record's accessors.
     */
    private record InfusionTestContext(BackpackBlockEntity backpack, ManaTankUpgradeWrapper manaTank,
            ManaInfusionUpgradeWrapper infusion) {
    }

    private ManaBackpackGameTests() {}
}
