/*
 * Tracks items in storage slots that mana infusion recipes can turn into other items, and converts
 * them one at a time on server ticks using mana from a mana tank upgrade in the same storage.
 * Insert, extract and slot-change callbacks feed a per-slot queue of PendingInfusion entries. Each
 * tick walks that queue, looks up a recipe (with an optional catalyst from the block below),
 * checks output space, then swaps one input for the output and charges the mana. The processing
 * flag is set while the wrapper edits the inventory itself, so the callbacks that edit triggers
 * are ignored. Filter edits, being added and the first tick rescan every slot, but only when the
 * shouldWorkInGUI flag on the upgrade stack is true.
 */
package com.elvavel.upgrade;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedcore.api.ISlotChangeResponseUpgrade;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.IItemHandlerSimpleInserter;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogic;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IExtractResponseUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IFilteredUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IInsertResponseUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import vazkii.botania.api.recipe.ManaInfusionRecipe;
import vazkii.botania.api.recipe.StateIngredient;

public final class ManaInfusionUpgradeWrapper
		extends UpgradeWrapperBase<ManaInfusionUpgradeWrapper, ManaInfusionUpgradeItem>
		implements
		IInsertResponseUpgrade,
		IExtractResponseUpgrade,
		IFilteredUpgrade,
		ISlotChangeResponseUpgrade,
		ITickableUpgrade {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String SHOULD_WORK_IN_GUI_TAG = "shouldWorkInGUI";

	private final FilterLogic filterLogic;
	/**
	 * Keyed by slot index. LinkedHashMap keeps the order in which slots were first queued, so tick
	 * processes them in that order; re-queuing an existing slot keeps its place.
	 */
	private final Map<Integer, PendingInfusion> pendingInfusions = new LinkedHashMap<>();
	/**
	 * Written by onBeforeInsert for real inserts and removed by onAfterInsert for the same slot,
	 * so each baseline lives for one insert.
	 */
	private final Map<Integer, AutomaticInsertBaseline> automaticInsertBaselines = new LinkedHashMap<>();
	/**
	 * Lets the first server tick run a single full scan; later ticks skip it.
	 */
	private boolean initialInventoryScanPending = true;
	/**
	 * True only inside applyConversion. Every callback and queue method checks it, so the
	 * wrapper's own setStackInSlot and insertItem calls never re-queue or reconcile slots.
	 */
	private boolean processing;

	public ManaInfusionUpgradeWrapper(
			IStorageWrapper storageWrapper,
			ItemStack upgrade,
			Consumer<ItemStack> upgradeSaveHandler) {
		super(storageWrapper, upgrade, upgradeSaveHandler);
		filterLogic = new FilterLogic(upgrade, upgradeSaveHandler, upgradeItem.getFilterSlotCount());
		filterLogic.setAllowByDefault(true);
		// Editing the filter rescans all slots when GUI mode is on. queueSlot then queues newly
		// allowed items and drops entries whose items no longer match.
		filterLogic.getFilterHandler().setOnSlotChange(ignored -> {
			if (shouldWorkInGUI())
				queueAllMatchingSlots();
		});
	}

	public FilterLogic getFilterLogic() {
		return filterLogic;
	}

	public int getSlotsInRow() {
		return upgradeItem.getSlotsInRow();
	}

	public boolean isAdvanced() {
		return upgradeItem.isAdvanced();
	}

	@Override
	public ItemStack onBeforeInsert(InventoryHandler inventoryHandler, int slot, ItemStack stack, boolean simulate) {
		// Simulated inserts and the wrapper's own inserts record nothing. A real insert saves the
		// incoming item and the slot's prior count, so onAfterInsert can queue just the added
		// amount.
		if (!simulate && !processing)
			automaticInsertBaselines.put(slot, new AutomaticInsertBaseline(
							stack.m_255036_(1),
							inventoryHandler.getStackInSlot(slot).m_41613_()));
		return stack;
	}

	@Override
	public void onAfterInsert(IItemHandlerSimpleInserter inventoryHandler, int slot) {
		if (processing)
			return;

		AutomaticInsertBaseline baseline = automaticInsertBaselines.remove(slot);
		ItemStack current = inventoryHandler.getStackInSlot(slot);
		// If the slot still stacks with the recorded item, only the growth is queued. For example,
		// 10 before and 16 after queues 6, and a result of 0 or less queues nothing. With no
		// baseline or a different item in the slot, queueSlot re-examines the whole slot instead.
		if (baseline != null && !current.m_41619_() && ItemHandlerHelper.canItemStacksStack(baseline.input(), current)) {
			int insertedCount = current.m_41613_() - baseline.countBefore();
			if (insertedCount > 0)
				queueInsertedItems(slot, current, insertedCount);
			return;
		}

		queueSlot(inventoryHandler, slot);
	}

	@Override
	public void onAfterExtract(IItemHandlerSimpleInserter inventoryHandler, int slot, ItemStack originalContents) {
		// Extraction only updates slots that are already queued; it never adds new work.
		if (!processing && pendingInfusions.containsKey(slot))
			reconcilePendingSlot(inventoryHandler, slot);
	}

	@Override
	public void onSlotChange(IItemHandler inventoryHandler, int slot) {
		if (shouldWorkInGUI())
			queueSlot(inventoryHandler, slot);
	}

	public void setShouldWorkInGUI(boolean shouldWorkInGUI) {
		// Skips the NBT write and save when the flag is unchanged.
		if (shouldWorkInGUI() == shouldWorkInGUI)
			return;

		NBTHelper.setBoolean(upgrade, SHOULD_WORK_IN_GUI_TAG, shouldWorkInGUI);
		save();
	}

	public boolean shouldWorkInGUI() {
		// A missing tag reads as false, so GUI-driven processing stays off until it is enabled.
		return NBTHelper.getBoolean(upgrade, SHOULD_WORK_IN_GUI_TAG).orElse(false);
	}

	@Override
	public void onAdded() {
		if (shouldWorkInGUI())
			queueAllMatchingSlots();
	}

	public void queueAllMatchingSlots() {
		if (processing)
			return;

		InventoryHandler inventory = storageWrapper.getInventoryHandler();
		for (int slot = 0; slot < inventory.getSlots(); slot++)
			queueSlot(inventory, slot);
	}

	private void queueSlot(IItemHandler inventory, int slot) {
		// Out-of-range slot indexes are ignored instead of failing in getStackInSlot.
		if (processing || slot < 0 || slot >= inventory.getSlots())
			return;

		ItemStack stack = inventory.getStackInSlot(slot);
		if (stack.m_41619_() || !filterLogic.matchesFilter(stack)) {
			pendingInfusions.remove(slot);
			return;
		}

		PendingInfusion pending = pendingInfusions.get(slot);
		if (pending != null && ItemHandlerHelper.canItemStacksStack(pending.input(), stack)) {
			// Same item still queued: adjust the remaining work by the count change since last observed.
			int countDifference = stack.m_41613_() - pending.lastObservedCount();
			// Example: remaining 8, last observed 8, slot now 5, so the difference is -3 and
			// remaining becomes 5. If the slot grows to 12 instead, remaining becomes 12.
			pending.adjustRemaining(countDifference);
			pending.setLastObservedCount(stack.m_41613_());
			if (pending.remaining() == 0)
				pendingInfusions.remove(slot);
			return;
		}

		// A new item, or a different item from the queued one, replaces the entry and queues the
		// slot's whole count.
		pendingInfusions.put(slot, new PendingInfusion(stack.m_255036_(1), stack.m_41613_(), stack.m_41613_()));
	}

	/**
	 * Unlike queueSlot, this queues only insertedCount. Items already in the slot before the
	 * insert stay unqueued unless an entry already covered them.
	 */
	private void queueInsertedItems(int slot, ItemStack stack, int insertedCount) {
		if (!filterLogic.matchesFilter(stack))
			return;

		PendingInfusion pending = pendingInfusions.get(slot);
		if (pending != null && ItemHandlerHelper.canItemStacksStack(pending.input(), stack)) {
			pending.adjustRemaining(insertedCount);
			pending.setLastObservedCount(stack.m_41613_());
			return;
		}

		pendingInfusions.put(slot, new PendingInfusion(stack.m_255036_(1), insertedCount, stack.m_41613_()));
	}

	/**
	 * Called after extraction. Example: remaining 6, last observed 10, slot drops to 6, so the
	 * difference is -4 and remaining becomes 2. An item that no longer stacks with the queued one
	 * drops the entry.
	 */
	private void reconcilePendingSlot(IItemHandler inventory, int slot) {
		PendingInfusion pending = pendingInfusions.get(slot);
		if (pending == null)
			return;

		ItemStack stack = inventory.getStackInSlot(slot);
		if (stack.m_41619_() || !ItemHandlerHelper.canItemStacksStack(pending.input(), stack)) {
			pendingInfusions.remove(slot);
			return;
		}

		int countDifference = stack.m_41613_() - pending.lastObservedCount();
		pending.adjustRemaining(countDifference);
		pending.setLastObservedCount(stack.m_41613_());
		if (pending.remaining() == 0)
			pendingInfusions.remove(slot);
	}

	@Override
	public void tick(@Nullable Entity entity, Level level, BlockPos pos) {
		// No conversion work happens while level.f_46443_ is true.
		if (level.f_46443_)
			return;

		// The flag is cleared before the scan, so the scan runs at most once, even when GUI mode
		// is off and nothing is queued.
		if (initialInventoryScanPending) {
			initialInventoryScanPending = false;
			if (shouldWorkInGUI())
				queueAllMatchingSlots();
		}

		if (pendingInfusions.isEmpty())
			return;

		// Catalyst recipes are only available to advanced upgrades ticked without an entity;
		// the catalyst is the block below the storage.
		boolean catalystRecipesEnabled = isAdvanced() && entity == null;
		// Read once per tick and shared by every queued slot.
		BlockState catalystState = catalystRecipesEnabled ? level.m_8055_(pos.m_7495_()) : null;
		// Iterates over a copy because processOne removes entries from pendingInfusions during the
		// loop.
		for (int slot : new ArrayList<>(pendingInfusions.keySet()))
			processOne(slot, entity, level, catalystState, catalystRecipesEnabled);
	}

	private void processOne(
			int slot,
			@Nullable Entity entity,
			Level level,
			@Nullable BlockState catalystState,
			boolean catalystRecipesEnabled) {
		PendingInfusion pending = pendingInfusions.get(slot);
		if (pending == null || pending.remaining() <= 0) {
			pendingInfusions.remove(slot);
			return;
		}

		InventoryHandler inventory = storageWrapper.getInventoryHandler();
		ItemStack input = inventory.getStackInSlot(slot);
		if (input.m_41619_() || !ItemHandlerHelper.canItemStacksStack(pending.input(), input)
				|| !filterLogic.matchesFilter(input)) {
			// The slot no longer holds the queued item or it no longer passes the filter.
			pendingInfusions.remove(slot);
			return;
		}
		// Remaining can never exceed what the slot holds now. For example, remaining 10 with 3 in
		// the slot becomes 3.
		pending.limitRemainingTo(input.m_41613_());

		RecipeLookup lookup = findRecipe(level, input, catalystState, catalystRecipesEnabled);
		ManaInfusionRecipe recipe = lookup.recipe();
		if (recipe == null) {
			// RETRY keeps the entry so a later tick can convert it once the catalyst block
			// appears. NO_MATCH drops the entry.
			if (!lookup.shouldRetry())
				pendingInfusions.remove(slot);
			return;
		}

		int manaCost = recipe.getManaToConsume();
		if (manaCost <= 0) {
			LOGGER.warn("Ignoring mana infusion recipe {} with non-positive mana cost {}", recipe.m_6423_(), manaCost);
			pendingInfusions.remove(slot);
			return;
		}

		ManaTankUpgradeWrapper manaTank = findManaTank();
		// A missing tank or too little mana leaves the entry queued for a later tick, with nothing
		// changed.
		if (manaTank == null || manaTank.getMana() < manaCost)
			return;

		ItemStack output = recipe.getRecipeOutput(level.m_9598_(), input);
		if (output.m_41619_()) {
			LOGGER.warn("Ignoring mana infusion recipe {} because it produced an empty result", recipe.m_6423_());
			pendingInfusions.remove(slot);
			return;
		}

		// On false the entry is left as it is, so the next tick tries again.
		if (!applyConversion(inventory, slot, input, output, manaTank, manaCost, recipe))
			return;

		pending.decrementRemaining();
		ItemStack current = inventory.getStackInSlot(slot);
		// Resyncs the observed count after the conversion so later callbacks measure differences
		// from the new slot contents. If the slot no longer stacks with the input, the count is 0.
		pending.setLastObservedCount(
				ItemHandlerHelper.canItemStacksStack(pending.input(), current) ? current.m_41613_() : 0);
		if (pending.remaining() == 0)
			pendingInfusions.remove(slot);
		// Only a Player entity triggers the recipe call and m_41678_ on the output.
		if (entity instanceof Player player) {
			player.m_280300_(recipe, List.of(output));
			output.m_41678_(level, player, output.m_41613_());
		}
	}

	/**
	 * Output space is checked before anything changes. Then, in order, the input drops by one, the
	 * output is inserted once a simulated insert takes all of it and the mana is consumed.
	 */
	private boolean applyConversion(
			InventoryHandler inventory,
			int slot,
			ItemStack input,
			ItemStack output,
			ManaTankUpgradeWrapper manaTank,
			int manaCost,
			ManaInfusionRecipe recipe) {
		ItemStack remainingInput = input.m_41777_();
		remainingInput.m_41774_(1);
		if (!canFitOutputAfterConsumingInput(inventory, slot, remainingInput, output))
			return false;

		// Set before the first inventory change; the finally block clears it on every return or
		// exception.
		processing = true;
		try {
			inventory.setStackInSlot(slot, remainingInput);
			// The estimate can exceed what the insert takes; then the input is put back unchanged.
			if (!inventory.insertItem(output.m_41777_(), true).m_41619_()) {
				// Puts the original input back, leaving the slot as it was before this call.
				inventory.setStackInSlot(slot, input);
				return false;
			}
			ItemStack uninserted = inventory.insertItem(output.m_41777_(), false);
			if (!uninserted.m_41619_()) {
				LOGGER.error(
						"Mana infusion recipe {} passed output-space validation but left {} items during insertion; input was already consumed",
						recipe.m_6423_(),
						uninserted.m_41613_());
				return false;
			}

			// Mana is charged only after the output insert has taken everything.
			if (!manaTank.tryConsumeMana(manaCost)) {
				LOGGER.error(
						"Mana infusion recipe {} completed but its previously available {} mana could not be consumed",
						recipe.m_6423_(),
						manaCost);
				return false;
			}
			return true;
		} finally {
			processing = false;
		}
	}

	/**
	 * Sums free room for the output over slots that accept it, stopping once the whole output is
	 * covered. The input slot is judged as it will be after losing one item, so room that one
	 * input frees counts. A long keeps the running subtraction from wrapping when many slot limits
	 * are summed.
	 */
	private static boolean canFitOutputAfterConsumingInput(
			InventoryHandler inventory,
			int inputSlot,
			ItemStack remainingInput,
			ItemStack output) {
		long remainingOutput = output.m_41613_();
		for (int slot = 0; slot < inventory.getSlots() && remainingOutput > 0; slot++) {
			ItemStack existing = slot == inputSlot ? remainingInput : inventory.getStackInSlot(slot);
			if (!inventory.isItemValid(slot, output))
				continue;

			if (existing.m_41619_()) {
				remainingOutput -= inventory.getStackLimit(slot, output);
			} else if (ItemHandlerHelper.canItemStacksStack(existing, output)) {
				// max(0, ...) keeps a slot holding more than its limit from adding room back.
				remainingOutput -= Math.max(0, inventory.getStackLimit(slot, output) - existing.m_41613_());
			}
		}
		return remainingOutput <= 0;
	}

	@Nullable
	private ManaTankUpgradeWrapper findManaTank() {
		List<ManaTankUpgradeWrapper> manaTanks = storageWrapper.getUpgradeHandler()
				.getTypeWrappers(ManaTankUpgradeItem.TYPE);
		// Only the first mana tank upgrade is used.
		return manaTanks.isEmpty() ? null : manaTanks.get(0);
	}

	/**
	 * Returns the first matching catalyst recipe if one matches. Otherwise it returns the first
	 * matching recipe without a catalyst, then RETRY if a catalyst recipe matched the item but not
	 * the block. Example: an item with only a catalyst recipe, under the wrong block, yields
	 * RETRY.
	 */
	private static RecipeLookup findRecipe(
			Level level,
			ItemStack input,
			@Nullable BlockState catalystState,
			boolean catalystRecipesEnabled) {
		RecipeType<ManaInfusionRecipe> recipeType = getManaInfusionRecipeType();
		if (recipeType == null)
			return RecipeLookup.NO_MATCH;

		ManaInfusionRecipe nonCatalystRecipe = null;
		boolean hasUnmatchedCatalystRecipe = false;
		for (ManaInfusionRecipe recipe : level.m_7465_().m_44013_(recipeType)) {
			if (!recipe.matches(input))
				continue;

			StateIngredient catalyst = recipe.getRecipeCatalyst();
			if (catalyst == null) {
				if (nonCatalystRecipe == null)
					nonCatalystRecipe = recipe;
				continue;
			}

			// With catalysts disabled, catalyst recipes are skipped and do not count toward RETRY.
			if (!catalystRecipesEnabled)
				continue;

			if (catalystState != null && catalyst.test(catalystState))
				return new RecipeLookup(recipe, false);
			hasUnmatchedCatalystRecipe = true;
		}
		// A matching catalyst recipe wins; otherwise fall back to a recipe without a catalyst.
		// If only catalyst recipes matched the item, retry later in case the catalyst appears.
		if (nonCatalystRecipe != null)
			return new RecipeLookup(nonCatalystRecipe, false);
		return hasUnmatchedCatalystRecipe ? RecipeLookup.RETRY : RecipeLookup.NO_MATCH;
	}

	@Nullable
	@SuppressWarnings("unchecked")
	private static RecipeType<ManaInfusionRecipe> getManaInfusionRecipeType() {
		// An unregistered recipe type gives null, which findRecipe treats as NO_MATCH.
		RecipeType<?> recipeType = ForgeRegistries.RECIPE_TYPES.getValue(ManaInfusionRecipe.TYPE_ID);
		return recipeType == null ? null : (RecipeType<ManaInfusionRecipe>) recipeType;
	}

	/**
	 * shouldRetry is read only when recipe is null.
	 */
	private record RecipeLookup(@Nullable ManaInfusionRecipe recipe, boolean shouldRetry) {
		private static final RecipeLookup NO_MATCH = new RecipeLookup(null, false);
		private static final RecipeLookup RETRY = new RecipeLookup(null, true);
	}

	private record AutomaticInsertBaseline(ItemStack input, int countBefore) {
	}

	/**
	 * remaining counts the conversions still owed for a slot. lastObservedCount is the slot count
	 * last seen, and callbacks turn count changes into adjustments to remaining. Every setter
	 * clamps at 0.
	 */
	private static final class PendingInfusion {
		private final ItemStack input;
		private int remaining;
		private int lastObservedCount;

		private PendingInfusion(ItemStack input, int remaining, int lastObservedCount) {
			this.input = input;
			this.remaining = remaining;
			this.lastObservedCount = lastObservedCount;
		}

		private ItemStack input() {
			return input;
		}

		private int remaining() {
			return remaining;
		}

		private int lastObservedCount() {
			return lastObservedCount;
		}

		private void setLastObservedCount(int count) {
			lastObservedCount = Math.max(0, count);
		}

		private void adjustRemaining(int difference) {
			// Summing in long clamps the result to 0 through Integer.MAX_VALUE instead of
			// wrapping. For example, MAX_VALUE plus 5 stays MAX_VALUE.
			long adjusted = (long) remaining + difference;
			remaining = (int) Math.max(0, Math.min(Integer.MAX_VALUE, adjusted));
		}

		private void limitRemainingTo(int count) {
			remaining = Math.min(remaining, Math.max(0, count));
		}

		private void decrementRemaining() {
			remaining = Math.max(0, remaining - 1);
		}
	}
}
