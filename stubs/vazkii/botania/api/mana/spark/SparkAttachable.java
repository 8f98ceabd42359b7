// Stand-in for Botania's SparkAttachable: the methods this mod implements.
package vazkii.botania.api.mana.spark;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

public interface SparkAttachable {
	boolean canAttachSpark(ItemStack stack);

	int getAvailableSpaceForMana();

	@Nullable
	ManaSpark getAttachedSpark();

	boolean areIncomingTranfersDone();
}
