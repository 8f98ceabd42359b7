/*
 * Adapts a backpack stack to Botania's ManaItem so it can hand its tank's mana to other items. It
 * works only with a mana supply upgrade and at least one mana tank upgrade installed. It only
 * gives mana away: addMana acts only on negative amounts, and it refuses to receive from pools or
 * items and to export to pools.
 */
package com.elvavel.compat.botania;

import com.elvavel.upgrade.ManaSupplyUpgradeItem;
import com.elvavel.upgrade.ManaTankUpgradeItem;
import com.elvavel.upgrade.ManaTankUpgradeWrapper;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import vazkii.botania.api.mana.ManaItem;

public final class ManaBackpackItem implements ManaItem {
    private final ItemStack backpack;

    public ManaBackpackItem(ItemStack backpack) {
        this.backpack = backpack;
    }

    public boolean isAvailable() {
        return findManaTank().isPresent();
    }

    @Override
    public int getMana() {
        return findManaTank().map(ManaTankUpgradeWrapper::getMana).orElse(0);
    }

    @Override
    public int getMaxMana() {
        // Falls back to 1, not 0, so a missing tank still reports a nonzero capacity.
        return findManaTank().map(ManaTankUpgradeWrapper::getCapacity).orElse(1);
    }

    @Override
    public void addMana(int mana) {
        // Zero or positive amounts are ignored, so mana never enters the backpack through this
        // path.
        if (mana >= 0) return;

        // Negating in long keeps Integer.MIN_VALUE from overflowing: it becomes 2147483648 and is
        // clamped to 2147483647.
        int requested = (int) Math.min(Integer.MAX_VALUE, -(long) mana);
        findManaTank().ifPresent(tank -> tank.extractInternalMana(requested));
    }

    public boolean canReceiveManaFromPool(BlockEntity pool) {
        return false;
    }

    @Override
    public boolean canReceiveManaFromItem(ItemStack otherStack) {
        return false;
    }

    public boolean canExportManaToPool(BlockEntity pool) {
        return false;
    }

    @Override
    public boolean canExportManaToItem(ItemStack otherStack) {
        // Export needs the upgrade pair and a target stack that passes its first check.
        return !otherStack.m_41619_() && isAvailable();
    }

    public boolean isNoExport() {
        return !isAvailable();
    }

    private Optional<ManaTankUpgradeWrapper> findManaTank() {
        // Resolved on every call with nothing cached, so installing or removing upgrades takes
        // effect at once.
        if (backpack.m_41619_() || backpack.m_41613_() != 1) return Optional.empty();

        return backpack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance()).resolve()
                .filter(ManaBackpackItem::hasManaSupplyUpgrade)
                .flatMap(ManaBackpackItem::getManaTank);
    }

    private static boolean hasManaSupplyUpgrade(IStorageWrapper storageWrapper) {
        return storageWrapper.getUpgradeHandler().hasUpgrade(ManaSupplyUpgradeItem.TYPE);
    }

    private static Optional<ManaTankUpgradeWrapper> getManaTank(IStorageWrapper storageWrapper) {
        List<ManaTankUpgradeWrapper> manaTanks = storageWrapper.getUpgradeHandler()
                .getTypeWrappers(ManaTankUpgradeItem.TYPE);
        // Only the first tank of that type is used; any others are ignored.
        return manaTanks.isEmpty() ? Optional.empty() : Optional.of(manaTanks.get(0));
    }
}
