/*
 * Attaches mana capabilities to placed backpacks and to backpack item stacks, and adds a player's
 * backpacks to Botania's list of mana items. The list handler runs after other handlers and shares
 * one SeenManaItems tracker across three steps: mark the accessory stacks, strip repeats already
 * in the list, then add qualifying backpacks found through PlayerInventoryProvider. The tracker
 * compares stacks by instance and backpacks by contents UUID. Two stacks that share one contents
 * UUID therefore count once, and a backpack already present as an accessory is neither kept nor
 * added.
 */
package com.elvavel.compat.botania;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;

import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItemsEvent;

@Mod.EventBusSubscriber(modid = "elvavel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BotaniaCapabilityEvents {
    /**
     * Keys under the "elvavel" namespace; each object gets at most one provider per key.
     */
    private static final ResourceLocation MANA_POOL_CAPABILITY_ID = ResourceLocation.fromNamespaceAndPath("elvavel", "mana_pool");
    private static final ResourceLocation MANA_ITEM_CAPABILITY_ID = ResourceLocation.fromNamespaceAndPath("elvavel", "mana_item");

    @SubscribeEvent
    public static void attachBlockEntityCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
        // Other block entities pass through without a provider.
        if (!(event.getObject() instanceof BackpackBlockEntity backpack)) return;

        ManaBackpackCapabilityProvider provider = new ManaBackpackCapabilityProvider(backpack);
        event.addCapability(MANA_POOL_CAPABILITY_ID, provider);
        // Forge runs this listener when the object's capabilities are invalidated, so the pool
        // leaves the mana network and its cached optional is dropped.
        event.addListener(provider::invalidate);
    }

    @SubscribeEvent
    public static void attachItemStackCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        if (!(event.getObject().m_41720_() instanceof BackpackItem)) return;

        // The provider wraps the event's own stack instance, so later changes to that stack are
        // seen on each query.
        ManaBackpackItemCapabilityProvider provider = new ManaBackpackItemCapabilityProvider(event.getObject());
        event.addCapability(MANA_ITEM_CAPABILITY_ID, provider);
        event.addListener(provider::invalidate);
    }

    /**
     * Lowest priority lets this handler see entries added by every other handler, so the
     * deduplication pass covers those entries too.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void addEquippedBackpackManaItems(ManaItemsEvent event) {
        var seen = new SeenManaItems();
        // Marking accessories first means the next step removes any accessory instance found in
        // the list, along with any backpack whose contents UUID matches an accessory backpack.
        markBotaniaAccessoriesSeen(event, seen);
        deduplicateExistingSources(event, seen);
        PlayerInventoryProvider.get().runOnBackpacks(event.getPlayer(), (backpack, handlerName, identifier, slot) -> {
            // The stack is marked before the capability check, so a backpack without the mana
            // capability still claims its contents UUID. The capability is present only while a
            // supply upgrade and a tank are installed.
            if (seen.mark(backpack) && backpack.getCapability(BotaniaForgeCapabilities.MANA_ITEM).isPresent()) {
                event.getItems().add(backpack);
            }

            return false;
        });
    }

    /**
     * The first occurrence of each stack or contents UUID survives; later ones, and stacks
     * rejected by the first check in mark, are removed.
     */
    private static void deduplicateExistingSources(ManaItemsEvent event, SeenManaItems seen) {
        Iterator<ItemStack> iterator = event.getItems().iterator();
        while (iterator.hasNext()) {
            if (!seen.mark(iterator.next())) iterator.remove();
        }
    }

    private static void markBotaniaAccessoriesSeen(ManaItemsEvent event, SeenManaItems seen) {
        Container accessories = BotaniaAPI.instance().getAccessoriesInventory(event.getPlayer());
        for (int slot = 0; slot < accessories.m_6643_(); slot++) {
            seen.mark(accessories.m_8020_(slot));
        }
    }

    private BotaniaCapabilityEvents() {
    }

    private static final class SeenManaItems {
        /**
         * Identity-based set: two equal but separate stack objects both count as new, and only the
         * same instance repeats.
         */
        private final Set<ItemStack> stacks = Collections.newSetFromMap(new IdentityHashMap<>());
        private final Set<UUID> backpackIds = new HashSet<>();

        /**
         * Returns true only the first time a stack is seen. For two backpack stacks sharing one
         * contents UUID, the first returns true and the second returns false from backpackIds.add.
         * A backpack with no wrapper or no UUID counts as new.
         */
        private boolean mark(ItemStack stack) {
            if (stack.m_41619_() || !stacks.add(stack)) return false;
            if (!(stack.m_41720_() instanceof BackpackItem)) return true;
            return stack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance()).resolve()
                    .flatMap(IBackpackWrapper::getContentsUuid)
                    .map(backpackIds::add)
                    .orElse(true);
        }
    }
}
