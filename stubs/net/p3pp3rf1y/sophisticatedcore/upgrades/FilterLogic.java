// Stand-in for Sophisticated Core's FilterLogic: an allow or deny list of items kept beside an upgrade.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

public class FilterLogic {
	private static final String ALLOW_LIST_TAG = "isAllowList";

	private final ItemStack upgrade;
	private final Consumer<ItemStack> saveHandler;
	private final FilterHandler filterHandler;
	private boolean allowByDefault;

	public FilterLogic(ItemStack upgrade, Consumer<ItemStack> saveHandler, int filterSlotCount) {
		this.upgrade = upgrade;
		this.saveHandler = saveHandler;
		this.filterHandler = new FilterHandler(filterSlotCount);
	}

	public FilterHandler getFilterHandler() {
		return filterHandler;
	}

	public void setAllowByDefault(boolean allowByDefault) {
		this.allowByDefault = allowByDefault;
	}

	public boolean isAllowList() {
		return NBTHelper.getBoolean(upgrade, ALLOW_LIST_TAG).orElse(true);
	}

	public void setAllowList(boolean allowList) {
		NBTHelper.setBoolean(upgrade, ALLOW_LIST_TAG, allowList);
		saveHandler.accept(upgrade);
	}

	public boolean matchesFilter(ItemStack stack) {
		boolean empty = true;
		boolean listed = false;
		for (int slot = 0; slot < filterHandler.getSlots(); slot++) {
			ItemStack filter = filterHandler.getStackInSlot(slot);
			empty &= filter.m_41619_();
			// Compares the item alone; the real FilterLogic can also match by mod, tag, durability
			// or NBT, which this stub never checks.
			listed |= !filter.m_41619_() && filter.m_41720_() == stack.m_41720_();
		}
		return empty ? allowByDefault : listed == isAllowList();
	}

	public static class FilterHandler extends ItemStackHandler {
		private Consumer<Integer> onSlotChange = slot -> {
		};

		public FilterHandler(int filterSlotCount) {
			super(filterSlotCount);
		}

		public void setOnSlotChange(Consumer<Integer> onSlotChange) {
			this.onSlotChange = onSlotChange;
		}

		@Override
		protected void onContentsChanged(int slot) {
			onSlotChange.accept(slot);
		}
	}
}
