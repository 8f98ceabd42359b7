// Stand-in for Botania's ManaBlockType: only the kind this mod names.
package vazkii.botania.api.mana;

public enum ManaBlockType {
	POOL
}
