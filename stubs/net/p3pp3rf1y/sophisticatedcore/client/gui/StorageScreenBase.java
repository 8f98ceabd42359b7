// Stand-in for Sophisticated Core's StorageScreenBase: tabs and inventory parts from UpgradeGuiManager, no real drawing.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class StorageScreenBase<S extends StorageContainerMenuBase> {
	// Parts stand right of 12 slot columns, 36 px apart, 108 px tall; tabs stack 24 px apart right of the parts.
	public static final int PARTS_X = 8 + 12 * 18;
	public static final int PARTS_Y = 18;
	public static final int PART_HEIGHT = 108;
	private final S menu;
	/**
	 * Fixed at 40 and 20 here, whereas the real screen, an AbstractContainerScreen, computes its
	 * left and top from the window and image size when it is initialised.
	 */
	private final int leftPos = 40;
	private final int topPos = 20;
	public final List<UpgradeSettingsTab<?>> tabs = new ArrayList<>();
	public final Map<Integer, UpgradeInventoryControlBase> inventoryParts = new TreeMap<>();

	@SuppressWarnings({"unchecked", "rawtypes"})
	public StorageScreenBase(S menu) {
		this.menu = menu;
		int partX = PARTS_X;
		for (var entry : menu.upgradeContainers.entrySet()) {
			UpgradeGuiManager.TabFactory tab = UpgradeGuiManager.TABS.get(entry.getValue().getType());
			if (tab != null)
				tabs.add(tab.create(entry.getValue(), new Position(leftPos + PARTS_X + 48, topPos + 4 + tabs.size() * 24), this));
			UpgradeGuiManager.PartFactory part = UpgradeGuiManager.PARTS.get(entry.getValue().getType());
			if (part != null) {
				inventoryParts.put(entry.getKey(), part.create(entry.getKey(), entry.getValue(), new Position(partX, PARTS_Y), PART_HEIGHT, this));
				partX += 36;
			}
		}
	}

	public S getMenu() {
		return menu;
	}

	public int getGuiLeft() {
		return leftPos;
	}

	public int getGuiTop() {
		return topPos;
	}

	public Minecraft getMinecraft() {
		return Minecraft.getInstance();
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (UpgradeSettingsTab<?> tab : tabs)
			if (tab.isOpen() && tab.children.stream().anyMatch(child -> child.mouseClicked(mouseX, mouseY, button)))
				return true;
		for (UpgradeSettingsTab<?> tab : tabs) {
			if (!tab.isOver(mouseX, mouseY))
				continue;
			if (tab.isOverHeader(mouseX, mouseY)) {
				boolean open = !tab.isOpen();
				tabs.forEach(other -> other.setOpen(false));
				tab.setOpen(open);
				// Tabs below the open one move down by its extra height.
				int shift = 0;
				for (UpgradeSettingsTab<?> each : tabs) {
					each.shift = shift;
					if (each.isOpen())
						shift = each.getSize().height() - 24;
				}
			}
			return true;
		}
		return false;
	}

	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		return inventoryParts.values().stream().anyMatch(part -> part.handleMouseReleased(mouseX, mouseY, button));
	}

	public void render(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.pose().pushPose();
		graphics.pose().translate(leftPos, topPos, 0);
		inventoryParts.values().forEach(part -> part.render(graphics, mouseX, mouseY));
		graphics.pose().popPose();
		tabs.forEach(tab -> tab.render(graphics, mouseX, mouseY));
		inventoryParts.values().forEach(part -> part.renderTooltip(this, graphics, mouseX, mouseY));
		tabs.forEach(tab -> tab.renderTooltip(graphics, mouseX, mouseY));
	}
}
