// Stand-in for Botania's BotaniaForgeCapabilities: the capability keys this mod offers and queries.
package vazkii.botania.api;

import net.minecraftforge.common.capabilities.Capability;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.SparkAttachable;

/**
 * Capability keys built directly from a name, whereas Botania obtains its keys from Forge's
 * CapabilityManager.
 */
public final class BotaniaForgeCapabilities {
	public static final Capability<ManaItem> MANA_ITEM = new Capability<>("botania:mana_item");
	public static final Capability<ManaReceiver> MANA_RECEIVER = new Capability<>("botania:mana_receiver");
	public static final Capability<SparkAttachable> SPARK_ATTACHABLE = new Capability<>("botania:spark_attachable");
}
