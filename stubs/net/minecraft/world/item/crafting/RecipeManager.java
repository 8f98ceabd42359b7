// Stand-in for Minecraft's RecipeManager: the recipes the host content adds, by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

public final class RecipeManager {
	/**
	 * One instance serves every level here; Minecraft's recipe manager belongs to a server.
	 */
	public static final RecipeManager SHARED = new RecipeManager();

	private final List<Recipe<?>> recipes = new ArrayList<>();

	public void add(Recipe<?> recipe) {
		recipes.add(recipe);
	}

	@SuppressWarnings("unchecked")
	public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
		List<T> found = new ArrayList<>();
		for (Recipe<?> recipe : recipes)
			if (recipe.getType() == type)
				found.add((T) recipe);
		return found;
	}
}
