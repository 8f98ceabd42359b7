// Stand-in for Botania's ManaNetworkAction.
package vazkii.botania.api.mana;

public enum ManaNetworkAction {
	ADD, REMOVE
}
