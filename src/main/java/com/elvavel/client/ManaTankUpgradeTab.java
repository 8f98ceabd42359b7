/*
 * Settings tab for the mana tank upgrade, holding one toggle button that cycles the transfer mode.
 * The tab opens to 48 by 48 and has no slots, so moveSlotsToTab does nothing.
 */
package com.elvavel.client;

import com.elvavel.upgrade.ManaTankUpgradeContainer;
import com.elvavel.upgrade.ManaTransferMode;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

public final class ManaTankUpgradeTab extends UpgradeSettingsTab<ManaTankUpgradeContainer> {
	/**
	 * Maps each of the three transfer modes to its icon from the shared button texture, at
	 * 16-pixel steps along the same row, together with its tooltip label.
	 */
	private static final ButtonDefinition.Toggle<ManaTransferMode> TRANSFER_MODE = ButtonDefinitions.createToggleButtonDefinition(Map.of(
			ManaTransferMode.BOTH, GuiHelper.getButtonStateData(new UV(0, 32), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.elvavel.transfer_mode.both")),
			ManaTransferMode.INPUT, GuiHelper.getButtonStateData(new UV(16, 32), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.elvavel.transfer_mode.input")),
			ManaTransferMode.OUTPUT, GuiHelper.getButtonStateData(new UV(32, 32), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.elvavel.transfer_mode.output"))
	));

	public ManaTankUpgradeTab(ManaTankUpgradeContainer container, Position position, StorageScreenBase<?> screen) {
		super(container, position, screen, Component.translatable("gui.elvavel.upgrade.mana_tank"), Component.translatable("gui.elvavel.upgrade.mana_tank.tooltip"));
		// This replaces the base open size with one just large enough to fit the single button
		// below the title.
		openTabDimension = new Dimension(48, 48);
		addHideableChild(new ToggleButton(
				new Position(x + 3, y + 24),
				TRANSFER_MODE,
				button -> getContainer().setTransferMode(getContainer().getTransferMode().next()),
				getContainer()::getTransferMode
		));
	}

	@Override
	protected void moveSlotsToTab() {
	}
}
