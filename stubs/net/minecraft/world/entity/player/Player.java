// Stand-in for Minecraft's Player: inventory, equipment, open menu, ticking of carried items.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class Player extends Entity {
	private final Inventory inventory = new Inventory();
	public AbstractContainerMenu f_36096_;

	public Player(Level level) {
		super(level);
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		inventory.m_6836_(containerSlot(slot), stack);
	}

	private static int containerSlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> 0;
			case OFFHAND -> 40;
			default -> 36 + slot.getIndex();
		};
	}

	public void m_280300_(Recipe<?> recipe, List<ItemStack> items) {
	}

	public void tick() {
		for (int slot = 0; slot < inventory.m_6643_(); slot++) {
			ItemStack stack = inventory.m_8020_(slot);
			// Passes selected as false and the container slot; Minecraft passes each index within
			// its own list and flags the selected hotbar slot.
			if (!stack.m_41619_())
				stack.m_41720_().inventoryTick(stack, level(), this, slot, false);
		}
	}
}
