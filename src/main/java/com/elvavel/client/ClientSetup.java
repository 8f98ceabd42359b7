/*
 * Runs once on the client mod bus during client setup and binds this mod's upgrade container types
 * to their screen parts in the Sophisticated Core GUI manager. The tank type gets both a tab and
 * an inventory part. The basic and advanced infusion types each get their own tab class.
 */
package com.elvavel.client;

import com.elvavel.ElvaVelUpgrades;
import com.elvavel.upgrade.ManaInfusionUpgradeContainer;
import com.elvavel.upgrade.ManaTankUpgradeContainer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;

@Mod.EventBusSubscriber(modid = ElvaVelUpgrades.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		UpgradeGuiManager.registerTab(ManaTankUpgradeContainer.TYPE, ManaTankUpgradeTab::new);
		// Basic and Advanced are separate tab constructors, so each tier's container type opens
		// its own layout.
		UpgradeGuiManager.registerTab(ManaInfusionUpgradeContainer.BASIC_TYPE, ManaInfusionUpgradeTab.Basic::new);
		UpgradeGuiManager.registerTab(ManaInfusionUpgradeContainer.ADVANCED_TYPE, ManaInfusionUpgradeTab.Advanced::new);
		UpgradeGuiManager.registerInventoryPart(ManaTankUpgradeContainer.TYPE, ManaTankInventoryControl::new);
	}

	private ClientSetup() {
	}
}
