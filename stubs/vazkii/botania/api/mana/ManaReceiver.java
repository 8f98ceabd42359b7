// Stand-in for Botania's ManaReceiver: the methods this mod implements.
package vazkii.botania.api.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ManaReceiver {
	Level getManaReceiverLevel();

	BlockPos getManaReceiverPos();

	int getCurrentMana();

	boolean isFull();

	void receiveMana(int mana);

	boolean canReceiveManaFromBursts();
}
