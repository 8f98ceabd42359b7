// Stand-in for Sophisticated Core's GuiHelper: blits and fluid tiles are recorded into the GuiGraphics.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition.ToggleStateData;

public class GuiHelper {
	public static final ResourceLocation GUI_CONTROLS = new ResourceLocation("sophisticatedcore", "textures/gui/gui_controls.png");
	public static final TextureBlitData BAR_BACKGROUND_TOP = new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 66), new Dimension(18, 18));
	public static final TextureBlitData BAR_BACKGROUND_MIDDLE = new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 84), new Dimension(18, 18));
	public static final TextureBlitData BAR_BACKGROUND_BOTTOM = new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 102), new Dimension(18, 18));

	public static ToggleStateData getButtonStateData(UV uv, Dimension dimension, Position offset, Component... tooltip) {
		return new ToggleStateData(new TextureBlitData(GUI_CONTROLS, offset, Dimension.SQUARE_256, uv, dimension), List.of(tooltip));
	}

	public static void blit(GuiGraphics graphics, int x, int y, TextureBlitData data) {
		blit(graphics, x, y, data, data.dimension().width(), data.dimension().height());
	}

	public static void blit(GuiGraphics graphics, int x, int y, TextureBlitData data, int width, int height) {
		graphics.draw("blit " + data.texture() + " uv " + data.uv().u() + "," + data.uv().v(), x + data.offset().x(), y + data.offset().y(), width, height);
	}

	public static void renderTiledFluidTextureAtlas(GuiGraphics graphics, TextureAtlasSprite sprite, int color, int x, int y, int height) {
		graphics.draw("fluid " + sprite + " tint " + Integer.toHexString(color), x, y, 16, height);
	}
}
