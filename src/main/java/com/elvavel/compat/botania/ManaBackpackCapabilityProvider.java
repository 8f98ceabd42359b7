/*
 * Exposes a placed backpack as a Botania mana receiver and spark attachable, backed by one
 * ManaBackpackPool per block entity. The capability is handed out only while the backpack holds an
 * enabled mana tank upgrade, and this is re-checked on every query. Removing the tank therefore
 * hides the capability without invalidating the cached LazyOptional.
 */
package com.elvavel.compat.botania;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.BotaniaForgeCapabilities;

public final class ManaBackpackCapabilityProvider implements ICapabilityProvider {
    private final BackpackBlockEntity backpack;
    private final ManaBackpackPool pool;
    private final LazyOptional<ManaBackpackPool> poolCapability;

    public ManaBackpackCapabilityProvider(BackpackBlockEntity backpack) {
        this.backpack = backpack;
        this.pool = new ManaBackpackPool(backpack);
        // One optional serves both capabilities, so callers share a single instance until
        // invalidate.
        this.poolCapability = LazyOptional.of(() -> pool);
    }

    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        // The side argument is ignored. Without an enabled tank, every capability is refused.
        if (ManaBackpackPool.findUpgrade(backpack).isEmpty()) return LazyOptional.empty();
        if (capability != BotaniaForgeCapabilities.MANA_RECEIVER && capability != BotaniaForgeCapabilities.SPARK_ATTACHABLE) {
            return LazyOptional.empty();
        }

        return poolCapability.cast();
    }

    public void invalidate() {
        // The pool unregisters from the mana network before listeners on the optional are
        // notified.
        pool.invalidate();
        poolCapability.invalidate();
    }
}
