// Stand-in for Botania's ManaSpark: a marker for spark entities.
package vazkii.botania.api.mana.spark;

public interface ManaSpark {
}
