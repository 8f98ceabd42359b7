// Stand-in for Botania's ManaNetwork: the set of registered pools of each level.
package vazkii.botania.api.internal;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import vazkii.botania.api.mana.ManaBlockType;
import vazkii.botania.api.mana.ManaNetworkAction;
import vazkii.botania.api.mana.ManaPool;

/**
 * Tracks only pools for each level and ignores the block type argument, whereas Botania also
 * tracks mana collectors.
 */
public class ManaNetwork {
	private final Map<Level, Set<ManaPool>> pools = new WeakHashMap<>();

	public void fireManaNetworkEvent(ManaPool pool, ManaBlockType type, ManaNetworkAction action) {
		Set<ManaPool> set = pools.computeIfAbsent(pool.getManaReceiverLevel(), level -> new HashSet<>());
		if (action == ManaNetworkAction.ADD)
			set.add(pool);
		else
			set.remove(pool);
	}

	public Set<ManaPool> getAllPoolsInWorld(Level level) {
		return pools.getOrDefault(level, Set.of());
	}
}
