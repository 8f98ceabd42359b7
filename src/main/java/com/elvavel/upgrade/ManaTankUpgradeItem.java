/*
 * Defines the mana tank upgrade item, whose single shared UpgradeType builds a
 * ManaTankUpgradeWrapper for each installed stack. The wrapper reads its capacity back through
 * getCapacity, which asks the supplier on every call.
 */
package com.elvavel.upgrade;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public final class ManaTankUpgradeItem extends UpgradeItemBase<ManaTankUpgradeWrapper> {
    public static final UpgradeType<ManaTankUpgradeWrapper> TYPE = new UpgradeType<>(ManaTankUpgradeWrapper::new);

    private final IntSupplier capacitySupplier;

    public ManaTankUpgradeItem(IntSupplier capacitySupplier, IUpgradeCountLimitConfig upgradeCountLimitConfig) {
        super(upgradeCountLimitConfig);
        this.capacitySupplier = capacitySupplier;
    }

    @Override
    public UpgradeType<ManaTankUpgradeWrapper> getType() {
        return TYPE;
    }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        // One conflict rule: any other ManaTankUpgradeItem matches, paired with 0 and the
        // mana_tank_exists status message key.
        return List.of(new IUpgradeItem.UpgradeConflictDefinition(
                ManaTankUpgradeItem.class::isInstance,
                0,
                Component.m_237115_("gui.elvavel.status.add.mana_tank_exists")
        ));
    }

    @Override
    public int getInventoryColumnsTaken() {
        return 2;
    }

    public int getCapacity() {
        // Floors the supplied capacity at 1, so a supplier returning 0 or -5 yields 1 and the
        // wrapper's fill-ratio division never divides by zero.
        return Math.max(1, capacitySupplier.getAsInt());
    }
}
