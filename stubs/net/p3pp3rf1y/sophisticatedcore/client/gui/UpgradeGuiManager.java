// Stand-in for Sophisticated Core's UpgradeGuiManager: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

public class UpgradeGuiManager {
	static final Map<UpgradeContainerType<?, ?>, TabFactory<?>> TABS = new HashMap<>();
	static final Map<UpgradeContainerType<?, ?>, PartFactory<?>> PARTS = new HashMap<>();

	public static <W, C extends UpgradeContainerBase<W, C>> void registerTab(UpgradeContainerType<W, C> type, TabFactory<C> factory) {
		TABS.put(type, factory);
	}

	public static <W, C extends UpgradeContainerBase<W, C>> void registerInventoryPart(UpgradeContainerType<W, C> type, PartFactory<C> factory) {
		PARTS.put(type, factory);
	}

	public interface TabFactory<C extends UpgradeContainerBase<?, ?>> {
		UpgradeSettingsTab<C> create(C container, Position position, StorageScreenBase<?> screen);
	}

	public interface PartFactory<C extends UpgradeContainerBase<?, ?>> {
		UpgradeInventoryControlBase create(int upgradeSlot, C container, Position position, int height, StorageScreenBase<?> screen);
	}
}
