// Stand-in for Botania's ManaInfusionRecipe: one input item, an output, a mana cost, an optional catalyst.
package vazkii.botania.api.recipe;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public class ManaInfusionRecipe implements Recipe<Container> {
	public static final ResourceLocation TYPE_ID = new ResourceLocation("botania", "mana_pool");

	private final ResourceLocation id;
	private final Item input;
	private final ItemStack output;
	private final int mana;
	@Nullable
	private final StateIngredient catalyst;

	public ManaInfusionRecipe(ResourceLocation id, Item input, ItemStack output, int mana, @Nullable StateIngredient catalyst) {
		this.id = id;
		this.input = input;
		this.output = output;
		this.mana = mana;
		this.catalyst = catalyst;
	}

	/**
	 * Tests for a single item, whereas Botania matches its input as an Ingredient, which can
	 * accept several items or a tag.
	 */
	public boolean matches(ItemStack stack) {
		return stack.m_150930_(input);
	}

	@Nullable
	public StateIngredient getRecipeCatalyst() {
		return catalyst;
	}

	public int getManaToConsume() {
		return mana;
	}

	public ItemStack getRecipeOutput(RegistryAccess registries, ItemStack input) {
		return output.m_41777_();
	}

	@Override
	public ResourceLocation m_6423_() {
		return id;
	}

	@Override
	public RecipeType<?> getType() {
		return ForgeRegistries.RECIPE_TYPES.getValue(TYPE_ID);
	}
}
