// Stand-in for Forge's BuildCreativeModeTabContentsEvent: fired once per creative tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public final class BuildCreativeModeTabContentsEvent extends Event {
	private final ResourceKey<CreativeModeTab> tabKey;
	private final List<Item> entries = new ArrayList<>();

	public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
		this.tabKey = tabKey;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	public void accept(Supplier<? extends Item> item) {
		entries.add(item.get());
	}

	/**
	 * A plain list of items here; Forge's getEntries holds item stacks mapped to their tab
	 * visibility.
	 */
	public List<Item> getEntries() {
		return entries;
	}
}
