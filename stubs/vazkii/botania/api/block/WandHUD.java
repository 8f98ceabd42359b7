// Stand-in for Botania's WandHUD: only what this mod implements.
package vazkii.botania.api.block;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public interface WandHUD {
	void renderHUD(GuiGraphics gui, Minecraft mc);
}
