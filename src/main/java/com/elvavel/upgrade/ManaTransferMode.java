/*
 * Lists the three directions a mana tank allows, each with a name stored in NBT and flags for
 * accepting and providing mana.
 */
package com.elvavel.upgrade;

import java.util.Arrays;

public enum ManaTransferMode {
    BOTH("both", true, true),
    INPUT("input", true, false),
    OUTPUT("output", false, true);

    private final String serializedName;
    private final boolean acceptsMana;
    private final boolean providesMana;

    ManaTransferMode(String serializedName, boolean acceptsMana, boolean providesMana) {
        this.serializedName = serializedName;
        this.acceptsMana = acceptsMana;
        this.providesMana = providesMana;
    }

    public String getSerializedName() {
        return serializedName;
    }

    public boolean acceptsMana() {
        return acceptsMana;
    }

    public boolean providesMana() {
        return providesMana;
    }

    public ManaTransferMode next() {
        ManaTransferMode[] values = values();
        // Cycles in declaration order and wraps around: OUTPUT is ordinal 2, so (2 + 1) % 3 = 0
        // gives BOTH.
        return values[(ordinal() + 1) % values.length];
    }

    public static ManaTransferMode fromName(String name) {
        // Unknown or null names fall back to BOTH, since equals against null is false.
        return Arrays.stream(values())
                .filter(value -> value.serializedName.equals(name))
                .findFirst()
                .orElse(BOTH);
    }
}
