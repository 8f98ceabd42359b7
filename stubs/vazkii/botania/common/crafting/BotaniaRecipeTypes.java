// Stand-in for Botania's recipe types: the mana infusion type and the recipes the game tests use.
package vazkii.botania.common.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import vazkii.botania.api.recipe.ManaInfusionRecipe;
import vazkii.botania.api.recipe.StateIngredient;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.item.BotaniaItems;

public final class BotaniaRecipeTypes {
	public static final RecipeType<ManaInfusionRecipe> MANA_INFUSION_TYPE = RecipeType.simple(ManaInfusionRecipe.TYPE_ID);

	static {
		ForgeRegistries.RECIPE_TYPES.register(ManaInfusionRecipe.TYPE_ID, MANA_INFUSION_TYPE);
		// Botania loads its infusion recipes from data pack files, while this stub adds these
		// three in code when the class is first initialized.
		add("manasteel", Items.f_42416_, new ItemStack(BotaniaItems.MANASTEEL_INGOT), 3000, null);
		add("alchemy/sand", Items.f_42594_, new ItemStack(Items.f_41830_), 50, BotaniaBlocks.ALCHEMY_CATALYST);
		add("conjuration/redstone", Items.f_42451_, new ItemStack(Items.f_42451_, 2), 5000, BotaniaBlocks.CONJURATION_CATALYST);
	}

	private static void add(String path, Item input, ItemStack output, int mana, Block catalyst) {
		RecipeManager.SHARED.add(new ManaInfusionRecipe(new ResourceLocation("botania", "mana_infusion/" + path),
				input, output, mana, catalyst == null ? null : new StateIngredient(catalyst)));
	}
}
