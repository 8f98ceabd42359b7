// Stand-in for Botania's BotaniaAPIClient: the simple mana HUD records what it would draw.
package vazkii.botania.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public class BotaniaAPIClient {
	private static final BotaniaAPIClient INSTANCE = new BotaniaAPIClient();
	public final List<String> drawn = new ArrayList<>();

	public static BotaniaAPIClient instance() {
		return INSTANCE;
	}

	public void drawSimpleManaHUD(GuiGraphics gui, int color, int mana, int maxMana, String name) {
		drawn.add(String.format("%s %d/%d #%06X", name, mana, maxMana, color));
	}
}
