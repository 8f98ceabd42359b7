// Stand-in for Sophisticated Core's UpgradeSettingsTab: a 24x24 header at (x, getHeaderY()); its children work while it is open.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

public abstract class UpgradeSettingsTab<C extends UpgradeContainerBase<?, ?>> {
	public final int x;
	public final int y;
	public final List<WidgetBase> children = new ArrayList<>();
	// Null: the open tab fits its children.
	protected Dimension openTabDimension;
	private final C container;
	private final StorageScreenBase<?> screen;
	private final Component tabLabel;
	private final Component closedTooltip;
	private boolean open;
	int shift;

	protected UpgradeSettingsTab(C container, Position position, StorageScreenBase<?> screen, Component tabLabel, Component closedTooltip) {
		this.container = container;
		this.x = position.x();
		this.y = position.y();
		this.screen = screen;
		this.tabLabel = tabLabel;
		this.closedTooltip = closedTooltip;
	}

	protected <T extends WidgetBase> T addHideableChild(T child) {
		children.add(child);
		return child;
	}

	public C getContainer() {
		return container;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
		if (open)
			moveSlotsToTab();
	}

	public int getHeaderY() {
		return y + shift;
	}

	public boolean isOverHeader(double mouseX, double mouseY) {
		return mouseX >= x && mouseX < x + 24 && mouseY >= getHeaderY() && mouseY < getHeaderY() + 24;
	}

	public Dimension getSize() {
		if (!open)
			return new Dimension(24, 24);
		return openTabDimension != null ? openTabDimension : new Dimension(
				children.stream().mapToInt(child -> child.position.x() + child.dimension.width() + 3 - x).max().orElse(24),
				children.stream().mapToInt(child -> child.position.y() + child.dimension.height() + 3 - y).max().orElse(24));
	}

	public boolean isOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseX < x + getSize().width() && mouseY >= getHeaderY() && mouseY < getHeaderY() + getSize().height();
	}

	public void render(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.draw("tab " + tabLabel.getString(), x, getHeaderY(), getSize().width(), getSize().height());
		if (open)
			children.forEach(child -> child.render(graphics, mouseX, mouseY));
	}

	public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
		if (open)
			children.forEach(child -> child.renderTooltip(graphics, mouseX, mouseY));
		else if (isOver(mouseX, mouseY))
			graphics.renderTooltip(screen.getMinecraft().font, List.of(closedTooltip), Optional.empty(), mouseX, mouseY);
	}

	protected abstract void moveSlotsToTab();
}
