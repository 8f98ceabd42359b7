/*
 * Moves mana between a backpack's tank upgrade and one mana item, in the direction the transfer
 * mode picks. Each transfer first takes mana from one side, then measures how much the other side
 * actually changed, and returns the remainder. This way mana is neither created nor lost when the
 * item accepts less than asked or throws. An exception from the item is held until that refund is
 * done and then rethrown.
 */
package com.elvavel.compat.botania;

import com.elvavel.upgrade.ManaTankUpgradeWrapper;
import com.elvavel.upgrade.ManaTransferMode;

import net.minecraft.world.item.ItemStack;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;

public final class ManaItemTransferHelper {
    public static int interact(
            ManaTankUpgradeWrapper tank, ItemStack backpack, ItemStack itemStack, ManaTransferMode mode
    ) {
        // The item may not be the backpack stack itself, and it must pass the stack checks.
        if (backpack.m_41619_() || itemStack.m_41619_() || itemStack.m_41613_() != 1 || itemStack == backpack) return 0;

        ManaItem manaItem = itemStack.getCapability(BotaniaForgeCapabilities.MANA_ITEM)
                .resolve()
                .orElse(null);
        if (manaItem == null) return 0;

        return switch (mode) {
            case INPUT -> transferItemToTank(tank, backpack, manaItem);
            case OUTPUT -> transferTankToItem(tank, backpack, manaItem);
            case BOTH -> {
                // BOTH fills the item first when the tank has mana, and drains the item into the
                // tank only if that moved nothing; with an empty tank it goes straight to
                // draining.
                int transferred = tank.getMana() > 0 ? transferTankToItem(tank, backpack, manaItem) : 0;
                yield transferred > 0 ? transferred : transferItemToTank(tank, backpack, manaItem);
            }
        };
    }

    private static int transferTankToItem(ManaTankUpgradeWrapper tank, ItemStack backpack, ManaItem manaItem) {
        if (tank.getMana() <= 0 || !manaItem.canReceiveManaFromItem(backpack)) return 0;

        int manaBefore = nonNegative(manaItem.getMana());
        // Example: stored 300 of capacity 1000 gives 700 space.
        int space = availableSpace(manaBefore, manaItem.getMaxMana());
        int requested = Math.min(tank.getMana(), space);
        if (requested <= 0) return 0;

        // Mana leaves the tank before the item is touched, and the tank may release less than was
        // requested.
        int reserved = tank.extractInternalMana(requested);
        if (reserved <= 0) return 0;

        RuntimeException failure = null;
        try {
            manaItem.addMana(reserved);
        } catch (RuntimeException exception) {
            failure = exception;
        }

        // Example: 500 reserved and the item rises from 300 to 600, so 300 is accepted and 200
        // goes back to the tank.
        int accepted = observedIncrease(manaBefore, manaItem, reserved);
        if (accepted < reserved) tank.receiveInternalMana(reserved - accepted);
        if (failure != null) throw failure;
        return accepted;
    }

    private static int transferItemToTank(ManaTankUpgradeWrapper tank, ItemStack backpack, ManaItem manaItem) {
        // The item must allow export to the backpack stack.
        if (tank.getInternalAvailableSpace() <= 0 || !manaItem.canExportManaToItem(backpack)) return 0;

        int manaBefore = nonNegative(manaItem.getMana());
        int requested = Math.min(manaBefore, tank.getInternalAvailableSpace());
        if (requested <= 0) return 0;

        RuntimeException failure = null;
        try {
            manaItem.addMana(-requested);
        } catch (RuntimeException exception) {
            failure = exception;
        }

        // Credit only the amount the item can still prove was removed before inserting anything into the tank.
        int released = observedDecrease(manaBefore, manaItem, requested);
        int accepted = tank.receiveInternalMana(released);
        // Example: 400 released but the tank takes 250, so 150 is pushed back into the item.
        if (accepted < released) manaItem.addMana(released - accepted);
        if (failure != null) throw failure;
        return accepted;
    }

    private static int availableSpace(int stored, int capacity) {
        // A negative capacity counts as 0, and the long result is clamped into the int range.
        long space = (long) Math.max(0, capacity) - stored;
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, space));
    }

    private static int observedIncrease(int before, ManaItem manaItem, int limit) {
        long difference = (long) nonNegative(manaItem.getMana()) - before;
        // Any gain above the limit is capped, and a drop counts as zero.
        return (int) Math.max(0, Math.min(limit, difference));
    }

    private static int observedDecrease(int before, ManaItem manaItem, int limit) {
        long difference = (long) before - nonNegative(manaItem.getMana());
        return (int) Math.max(0, Math.min(limit, difference));
    }

    private static int nonNegative(int mana) {
        // Negative readings count as zero, so they cannot inflate a measured difference.
        return Math.max(0, mana);
    }

    private ManaItemTransferHelper() {
    }
}
