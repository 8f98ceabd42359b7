/*
 * Draws Botania's simple mana bar for a backpack block entity, using the mana and capacity of the
 * mana tank upgrade found on that backpack.
 */
package com.elvavel.client;

import com.elvavel.compat.botania.ManaBackpackPool;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

import vazkii.botania.api.BotaniaAPIClient;
import vazkii.botania.api.block.WandHUD;

public final class ManaWandHud implements WandHUD {
	private static final int MANA_COLOR = 0x20BFFF;

	private final BackpackBlockEntity backpack;

	public ManaWandHud(BackpackBlockEntity backpack) {
		this.backpack = backpack;
	}

	@Override
	public void renderHUD(GuiGraphics gui, Minecraft mc) {
		// The upgrade is looked up on every render, so if no tank upgrade is found nothing is
		// drawn. The bar's label is the tank upgrade's translated item name.
		ManaBackpackPool.findUpgrade(backpack).ifPresent(upgrade -> BotaniaAPIClient.instance().drawSimpleManaHUD(
				gui,
				MANA_COLOR,
				upgrade.getMana(),
				upgrade.getCapacity(),
				Component.translatable("item.elvavel.mana_tank_upgrade").getString()
		));
	}
}
