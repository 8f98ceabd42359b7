/*
 * Keeps mana within 0 to capacity, treating a negative capacity as 0; applyDelta adds in long, so
 * large deltas cannot wrap.
 */
package com.elvavel.upgrade;

public final class ManaStorageMath {
	public static int clamp(int mana, int capacity) {
		return (int) Math.max(0L, Math.min(mana, Math.max(0L, capacity)));
	}

	public static int applyDelta(int mana, int delta, int capacity) {
		long clampedCapacity = Math.max(0L, capacity);
		return (int) Math.max(0L, Math.min((long) mana + delta, clampedCapacity));
	}

	private ManaStorageMath() {
	}
}
