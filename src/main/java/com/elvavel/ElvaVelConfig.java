/*
 * Declares the mod's server config: one shared builder collects five range-checked integer
 * settings, and SPEC is built from it only after all of them are declared.
 */
package com.elvavel;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ElvaVelConfig {
	private static final int DEFAULT_MANA_CAPACITY = 1_000_000;
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	/**
	 * Values outside 1 to Integer.MAX_VALUE are rejected by the spec, so a tank always has a
	 * positive capacity that fits an int.
	 */
	public static final ForgeConfigSpec.IntValue MANA_CAPACITY = BUILDER
			.comment("Maximum mana stored by one mana tank upgrade.")
			.defineInRange("manaTank.capacity", DEFAULT_MANA_CAPACITY, 1, Integer.MAX_VALUE);
	/**
	 * The basic and advanced infusion upgrades have separate pairs of settings. Filter slots range
	 * from 1 to 20 and slots per row from 1 to 6, with defaults of 9 and 3 (three rows of three)
	 * and 16 and 4 (four rows of four).
	 */
	public static final ForgeConfigSpec.IntValue MANA_INFUSION_FILTER_SLOTS = BUILDER
			.comment("Number of filter slots in the Mana Infusion Upgrade.")
			.defineInRange("manaInfusion.filterSlots", 9, 1, 20);
	public static final ForgeConfigSpec.IntValue MANA_INFUSION_SLOTS_IN_ROW = BUILDER
			.comment("Number of Mana Infusion Upgrade filter slots displayed in one row.")
			.defineInRange("manaInfusion.slotsInRow", 3, 1, 6);
	public static final ForgeConfigSpec.IntValue ADVANCED_MANA_INFUSION_FILTER_SLOTS = BUILDER
			.comment("Number of filter slots in the Advanced Mana Infusion Upgrade.")
			.defineInRange("advancedManaInfusion.filterSlots", 16, 1, 20);
	public static final ForgeConfigSpec.IntValue ADVANCED_MANA_INFUSION_SLOTS_IN_ROW = BUILDER
			.comment("Number of Advanced Mana Infusion Upgrade filter slots displayed in one row.")
			.defineInRange("advancedManaInfusion.slotsInRow", 4, 1, 6);
	/**
	 * This must stay after every define call, since a value defined after build would not be part
	 * of SPEC.
	 */
	public static final ForgeConfigSpec SPEC = BUILDER.build();

	private ElvaVelConfig() {
	}
}
