// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and the state id.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final int containerId;
	public final List<Slot> slots = new ArrayList<>();
	private ItemStack carried = ItemStack.f_41583_;
	private int stateId;

	protected AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}

	public ItemStack m_142621_() {
		return carried;
	}

	public ItemStack getCarried() {
		return m_142621_();
	}

	public void m_142503_(ItemStack stack) {
		carried = stack;
	}

	public int m_182425_() {
		// Grows without bound; Minecraft keeps a menu's state id within 15 bits.
		return ++stateId;
	}
}
