// Stand-in for Sophisticated Backpacks' ModItems: the content this mod and its game tests name.
package net.p3pp3rf1y.sophisticatedbackpacks.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;

public final class ModItems {
	public static final RegistryObject<BackpackItem> DIAMOND_BACKPACK =
			register(ForgeRegistries.ITEMS, "diamond_backpack", new BackpackItem(108, 5));
	public static final RegistryObject<TankUpgradeItem> TANK_UPGRADE =
			register(ForgeRegistries.ITEMS, "tank_upgrade", new TankUpgradeItem(Config.SERVER.maxUpgradesPerStorage));
	public static final RegistryObject<CreativeModeTab> CREATIVE_TAB =
			register(ForgeRegistries.CREATIVE_MODE_TABS, "main", new CreativeModeTab());

	/**
	 * Registers straight into the registry when the class loads, whereas the real mod registers
	 * through a DeferredRegister.
	 */
	static <T, U extends T> RegistryObject<U> register(IForgeRegistry<T> registry, String name, U value) {
		ResourceLocation id = new ResourceLocation("sophisticatedbackpacks", name);
		registry.register(id, value);
		return RegistryObject.create(id, registry);
	}

	private ModItems() {
	}
}
