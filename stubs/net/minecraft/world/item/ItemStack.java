// Stand-in for Minecraft's ItemStack: item, count, tag and the capabilities Forge gathers for it.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public final class ItemStack extends CapabilityProvider<ItemStack> {
	public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

	@Nullable
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		super(ItemStack.class);
		this.item = item;
		this.count = count;
	}

	public boolean m_41619_() {
		// Minecraft's stack is also empty when its item is air.
		return item == null || count <= 0;
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public int getCount() {
		return m_41613_();
	}

	public void m_41774_(int amount) {
		count -= amount;
	}

	/**
	 * An empty stack yields null here; Minecraft's stack yields air.
	 */
	public Item m_41720_() {
		return m_41619_() ? null : item;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public int getMaxStackSize() {
		return m_41619_() ? 64 : item.getMaxStackSize();
	}

	public ItemStack m_41777_() {
		return m_255036_(count);
	}

	public ItemStack m_255036_(int newCount) {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, newCount);
		copy.tag = tag == null ? null : tag.copy();
		return copy;
	}

	@Nullable
	public CompoundTag getTag() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public void m_41678_(Level level, Player player, int amount) {
	}

	@Override
	@Nullable
	protected ICapabilityProvider ownCapabilities() {
		return m_41619_() ? null : item.initCapabilities(this);
	}

	@Override
	protected boolean hasCapabilities() {
		return !m_41619_();
	}

	@Override
	public String toString() {
		return m_41613_() + " " + (m_41619_() ? "air" : Objects.toString(item));
	}
}
