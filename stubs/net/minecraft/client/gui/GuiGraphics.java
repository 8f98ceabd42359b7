// Stand-in for Minecraft's GuiGraphics: what would be drawn is recorded as text lines.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
	public final List<String> lines = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	public PoseStack pose() {
		return pose;
	}

	public void renderTooltip(Font font, List<Component> tooltip, Optional<?> image, int x, int y) {
		tooltip.forEach(line -> lines.add("tooltip " + line.getString()));
	}

	// Records "<what> at x,y widthxheight z<z>" with the pose's translation applied.
	public void draw(String what, int x, int y, int width, int height) {
		double[] t = pose.offset();
		lines.add(what + " at " + (int) (x + t[0]) + "," + (int) (y + t[1]) + " " + width + "x" + height + " z" + (int) t[2]);
	}
}
