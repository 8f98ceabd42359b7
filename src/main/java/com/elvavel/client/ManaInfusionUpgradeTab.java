/*
 * Builds the settings tab for the mana infusion upgrades. The abstract base adds a work-in-GUI
 * toggle and holds the filter control, while the Basic and Advanced subclasses choose the labels
 * and the filter control variant. Each subclass must call setFilterLogicControl in its
 * constructor, because moveSlotsToTab reads that field when the tab opens.
 */
package com.elvavel.client;

import com.elvavel.upgrade.ManaInfusionUpgradeContainer;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogic;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicControlBase;

public abstract class ManaInfusionUpgradeTab extends UpgradeSettingsTab<ManaInfusionUpgradeContainer> {
	/**
	 * This stays null until a subclass constructor calls setFilterLogicControl.
	 */
	private FilterLogicControl<FilterLogic, FilterLogicContainer<FilterLogic>> filterLogicControl;

	protected ManaInfusionUpgradeTab(
			ManaInfusionUpgradeContainer container,
			Position position,
			StorageScreenBase<?> screen,
			Component tabLabel,
			Component closedTooltip
	) {
		super(container, position, screen, tabLabel, closedTooltip);

		// A click flips the container's work-in-GUI flag, and the supplier keeps the button's icon
		// in step with the current flag.
		addHideableChild(new ToggleButton(
				new Position(x + 3, y + 24),
				ButtonDefinitions.WORK_IN_GUI,
				button -> getContainer().setShouldWorkInGUI(!getContainer().shouldWorkInGUI()),
				getContainer()::shouldWorkInGUI
		));
	}

	protected final void setFilterLogicControl(FilterLogicControl<FilterLogic, FilterLogicContainer<FilterLogic>> filterLogicControl) {
		// Registering the control as a hideable child makes it show and hide together with the
		// tab's open state.
		this.filterLogicControl = addHideableChild(filterLogicControl);
	}

	@Override
	protected void moveSlotsToTab() {
		// This places the container's filter slots at the control's positions, which start at y +
		// 44, below the toggle at y + 24.
		filterLogicControl.moveSlotsToView();
	}

	public static final class Basic extends ManaInfusionUpgradeTab {
		public Basic(ManaInfusionUpgradeContainer container, Position position, StorageScreenBase<?> screen) {
			super(container, position, screen, Component.translatable("gui.elvavel.upgrade.mana_infusion"), Component.translatable("gui.elvavel.upgrade.mana_infusion.tooltip"));

			// The basic control takes its row width from the upgrade wrapper and has no match
			// buttons.
			setFilterLogicControl(new FilterLogicControl.Basic<>(screen, new Position(x + 3, y + 44), getContainer().getFilterLogicContainer(), getContainer().getUpgradeWrapper().getSlotsInRow()));
		}
	}

	public static final class Advanced extends ManaInfusionUpgradeTab {
		public Advanced(ManaInfusionUpgradeContainer container, Position position, StorageScreenBase<?> screen) {
			super(container, position, screen, Component.translatable("gui.elvavel.upgrade.advanced_mana_infusion"), Component.translatable("gui.elvavel.upgrade.advanced_mana_infusion.tooltip"));

			// The advanced variant uses the same position and row width but adds allow-list and
			// primary-match buttons.
			setFilterLogicControl(new FilterLogicControl<>(screen, new Position(x + 3, y + 44), getContainer().getFilterLogicContainer(), getContainer().getUpgradeWrapper().getSlotsInRow(), FilterLogicControlBase.MatchButton.ALLOW_LIST, FilterLogicControlBase.MatchButton.PRIMARY_MATCH));
		}
	}
}
