// Stand-in for Sophisticated Core's ToggleButton: 18x18, a click runs onClick, the tooltip is the current state's text.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.List;
import java.util.Optional;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class ToggleButton<T> extends WidgetBase {
	private final ButtonDefinition.Toggle<T> definition;
	private final IntConsumer onClick;
	private final Supplier<T> getState;

	public ToggleButton(Position position, ButtonDefinition.Toggle<T> definition, IntConsumer onClick, Supplier<T> getState) {
		super(position, new Dimension(18, 18));
		this.definition = definition;
		this.onClick = onClick;
		this.getState = getState;
	}

	public List<Component> getTooltip() {
		return definition.stateData.get(getState.get()).tooltip();
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (!isMouseOver(mouseX, mouseY))
			return false;
		onClick.accept(button);
		return true;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY) {
		GuiHelper.blit(graphics, position.x(), position.y(), definition.stateData.get(getState.get()).icon());
	}

	@Override
	public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
		if (isMouseOver(mouseX, mouseY))
			graphics.renderTooltip(Minecraft.getInstance().font, getTooltip(), Optional.empty(), mouseX, mouseY);
	}
}
