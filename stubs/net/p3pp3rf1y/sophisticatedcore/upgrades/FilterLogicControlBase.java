// Stand-in for Sophisticated Core's FilterLogicControlBase: match buttons in a row, filter slots slotsInRow a row below them.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public abstract class FilterLogicControlBase extends WidgetBase {
	public enum MatchButton {
		ALLOW_LIST,
		PRIMARY_MATCH
	}

	public final List<ToggleButton<Boolean>> buttons = new ArrayList<>();
	private final StorageScreenBase<?> screen;
	private final FilterLogicContainer<?> container;
	private final int slotsInRow;
	private final int slotsTop;

	protected FilterLogicControlBase(StorageScreenBase<?> screen, Position position, FilterLogicContainer<?> container, int slotsInRow, MatchButton... matchButtons) {
		super(position, new Dimension(slotsInRow * 18, (matchButtons.length > 0 ? 22 : 0) + (container.getFilterSlots().size() + slotsInRow - 1) / slotsInRow * 18));
		this.screen = screen;
		this.container = container;
		this.slotsInRow = slotsInRow;
		slotsTop = matchButtons.length > 0 ? 22 : 0;
		for (MatchButton matchButton : matchButtons) {
			Position at = new Position(position.x() + buttons.size() * 20, position.y());
			// The stand-in FilterLogic matches by item only, so primary match has one state and nothing to change.
			buttons.add(matchButton == MatchButton.ALLOW_LIST
					? new ToggleButton<>(at, ButtonDefinitions.ALLOW_LIST, button -> container.setAllowList(!container.isAllowList()), container::isAllowList)
					: new ToggleButton<>(at, ButtonDefinitions.PRIMARY_MATCH, button -> {}, () -> true));
		}
	}

	// Slot positions are relative to the screen's gui origin, as a menu's are.
	public void moveSlotsToView() {
		List<Slot> slots = container.getFilterSlots();
		for (int i = 0; i < slots.size(); i++) {
			slots.get(i).x = position.x() - screen.getGuiLeft() + i % slotsInRow * 18 + 1;
			slots.get(i).y = position.y() - screen.getGuiTop() + slotsTop + i / slotsInRow * 18 + 1;
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		return buttons.stream().anyMatch(toggle -> toggle.mouseClicked(mouseX, mouseY, button));
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY) {
		buttons.forEach(toggle -> toggle.render(graphics, mouseX, mouseY));
	}

	@Override
	public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
		buttons.forEach(toggle -> toggle.renderTooltip(graphics, mouseX, mouseY));
	}
}
