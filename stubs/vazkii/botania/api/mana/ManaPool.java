// Stand-in for Botania's ManaPool: the methods this mod implements.
package vazkii.botania.api.mana;

import java.util.Optional;

import net.minecraft.world.item.DyeColor;

public interface ManaPool extends ManaReceiver {
	boolean isOutputtingPower();

	int getMaxMana();

	Optional<DyeColor> getColor();

	void setColor(Optional<DyeColor> color);
}
