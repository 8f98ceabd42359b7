/*
 * Exposes Botania's wand HUD capability for one backpack, but only while a mana tank upgrade is
 * found on it. The HUD object is created once on first use and then reused, and invalidate ends
 * the cached instance.
 */
package com.elvavel.client;

import com.elvavel.compat.botania.ManaBackpackPool;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.BotaniaForgeClientCapabilities;
import vazkii.botania.api.block.WandHUD;

public final class ManaWandHudProvider implements ICapabilityProvider {
	private final BackpackBlockEntity backpack;
	private final LazyOptional<WandHUD> hud;

	public ManaWandHudProvider(BackpackBlockEntity backpack) {
		this.backpack = backpack;
		// The LazyOptional builds the HUD on its first resolve and caches it after that.
		this.hud = LazyOptional.of(() -> new ManaWandHud(backpack));
	}

	@Override
	public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
		// The upgrade check runs on each query, so adding or removing the upgrade changes the
		// answer without the capability being reattached. Every other capability gets an empty
		// optional.
		if (capability == BotaniaForgeClientCapabilities.WAND_HUD && ManaBackpackPool.findUpgrade(backpack).isPresent()) {
			return hud.cast();
		}
		return LazyOptional.empty();
	}

	public void invalidate() {
		// This is called by the listener registered when the capability is attached.
		hud.invalidate();
	}
}
