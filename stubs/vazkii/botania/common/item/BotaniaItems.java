// Stand-in for Botania's item content: the mana tablet and the manasteel ingot.
package vazkii.botania.common.item;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;

public final class BotaniaItems {
	public static final Item MANA_TABLET = register("mana_tablet", new ManaTabletItem());
	public static final Item MANASTEEL_INGOT = register("manasteel_ingot", new Item());

	private static Item register(String path, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation("botania", path), item);
		return item;
	}

	public static class ManaTabletItem extends Item {
		public static final int MAX_MANA = 500_000;

		@Override
		public int getMaxStackSize() {
			return 1;
		}

		@Override
		public ICapabilityProvider initCapabilities(ItemStack stack) {
			return new TabletMana(stack);
		}
	}

	/**
	 * This stub has no creative tablet, which Botania treats differently when reporting and adding
	 * mana.
	 */
	private record TabletMana(ItemStack stack) implements ManaItem, ICapabilityProvider {
		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
			return capability == BotaniaForgeCapabilities.MANA_ITEM ? LazyOptional.of(() -> this).cast() : LazyOptional.empty();
		}

		public int getMana() {
			return stack.getTag() == null ? 0 : stack.getTag().getInt("mana");
		}

		public int getMaxMana() {
			return ManaTabletItem.MAX_MANA;
		}

		public void addMana(int mana) {
			stack.m_41784_().putInt("mana", (int) Math.max(0, Math.min(getMaxMana(), (long) getMana() + mana)));
		}

		public boolean canReceiveManaFromPool(BlockEntity pool) {
			return true;
		}

		public boolean canReceiveManaFromItem(ItemStack otherStack) {
			return true;
		}

		public boolean canExportManaToPool(BlockEntity pool) {
			return true;
		}

		public boolean canExportManaToItem(ItemStack otherStack) {
			return true;
		}

		public boolean isNoExport() {
			return false;
		}
	}
}
