// Stand-in for Sophisticated Backpacks' BackpackItem: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;

public class BackpackItem extends Item {
	private final int numberOfSlots;
	private final int numberOfUpgradeSlots;

	public BackpackItem(int numberOfSlots, int numberOfUpgradeSlots) {
		this.numberOfSlots = numberOfSlots;
		this.numberOfUpgradeSlots = numberOfUpgradeSlots;
	}

	public int getNumberOfSlots() {
		return numberOfSlots;
	}

	public int getNumberOfUpgradeSlots() {
		return numberOfUpgradeSlots;
	}

	@Override
	public int getMaxStackSize() {
		return 1;
	}

	// The stack's one wrapper, made on the first query.
	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack) {
		LazyOptional<IBackpackWrapper> wrapper = LazyOptional.of(() -> new BackpackWrapper(stack));
		return new ICapabilityProvider() {
			@Override
			public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
				return capability == CapabilityBackpackWrapper.getCapabilityInstance() ? wrapper.cast() : LazyOptional.empty();
			}
		};
	}

	@Override
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		BlockPos pos = new BlockPos((int) Math.floor(entity.getX()), (int) Math.floor(entity.getY()), (int) Math.floor(entity.getZ()));
		stack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance()).resolve().ifPresent(wrapper -> wrapper.getUpgradeHandler()
				.getWrappersThatImplement(ITickableUpgrade.class).forEach(upgrade -> upgrade.tick(entity, level, pos)));
	}
}
