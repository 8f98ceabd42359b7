// Stand-in for Botania's BotaniaForgeClientCapabilities: the wand HUD capability key.
package vazkii.botania.api;

import net.minecraftforge.common.capabilities.Capability;
import vazkii.botania.api.block.WandHUD;

public final class BotaniaForgeClientCapabilities {
	public static final Capability<WandHUD> WAND_HUD = new Capability<>("botania:wand_hud");
}
