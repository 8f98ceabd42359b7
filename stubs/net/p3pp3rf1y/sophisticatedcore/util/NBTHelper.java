// Stand-in for Sophisticated Core's NBTHelper: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class NBTHelper {
	public static Optional<Integer> getInt(ItemStack stack, String key) {
		return get(stack, key, CompoundTag::getInt);
	}

	public static Optional<String> getString(ItemStack stack, String key) {
		return get(stack, key, CompoundTag::m_128461_);
	}

	public static Optional<Boolean> getBoolean(ItemStack stack, String key) {
		return get(stack, key, CompoundTag::m_128471_);
	}

	private static <T> Optional<T> get(ItemStack stack, String key, BiFunction<CompoundTag, String, T> getter) {
		CompoundTag tag = stack.getTag();
		return tag != null && tag.m_128441_(key) ? Optional.of(getter.apply(tag, key)) : Optional.empty();
	}

	public static void setInteger(ItemStack stack, String key, int value) {
		stack.m_41784_().putInt(key, value);
	}

	public static void setBoolean(ItemStack stack, String key, boolean value) {
		stack.m_41784_().m_128379_(key, value);
	}

	public static CompoundTag putBoolean(CompoundTag tag, String key, boolean value) {
		tag.m_128379_(key, value);
		return tag;
	}

	private NBTHelper() {
	}
}
