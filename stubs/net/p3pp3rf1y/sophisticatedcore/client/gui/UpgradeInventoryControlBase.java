// Stand-in for Sophisticated Core's upgrade inventory part: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public abstract class UpgradeInventoryControlBase {
	public abstract void render(GuiGraphics graphics, int mouseX, int mouseY);

	public abstract boolean handleMouseReleased(double mouseX, double mouseY, int mouseButton);

	public abstract void renderTooltip(StorageScreenBase<?> screen, GuiGraphics graphics, int mouseX, int mouseY);
}
