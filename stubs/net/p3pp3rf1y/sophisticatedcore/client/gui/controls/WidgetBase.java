// Stand-in for Sophisticated Core's WidgetBase: only what the stand-in screens call.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public abstract class WidgetBase {
	public final Position position;
	public final Dimension dimension;

	protected WidgetBase(Position position, Dimension dimension) {
		this.position = position;
		this.dimension = dimension;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= position.x() && mouseX < position.x() + dimension.width() && mouseY >= position.y() && mouseY < position.y() + dimension.height();
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		return false;
	}

	public abstract void render(GuiGraphics graphics, int mouseX, int mouseY);

	public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
	}
}
