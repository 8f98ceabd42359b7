/*
 * Attaches a ManaBackpackItem to a backpack stack and exposes it as Botania's MANA_ITEM capability
 * only while that item reports itself available, re-checked on each query with the side ignored.
 */
package com.elvavel.compat.botania;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;

public final class ManaBackpackItemCapabilityProvider implements ICapabilityProvider {
    private final ManaBackpackItem manaItem;
    private final LazyOptional<ManaItem> manaItemCapability;

    public ManaBackpackItemCapabilityProvider(ItemStack backpack) {
        this.manaItem = new ManaBackpackItem(backpack);
        this.manaItemCapability = LazyOptional.of(() -> manaItem);
    }

    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        if (capability == BotaniaForgeCapabilities.MANA_ITEM && manaItem.isAvailable()) {
            return manaItemCapability.cast();
        }

        return LazyOptional.empty();
    }

    /**
     * Only the optional needs invalidating; the item adapter holds no network registration.
     */
    public void invalidate() {
        manaItemCapability.invalidate();
    }
}
