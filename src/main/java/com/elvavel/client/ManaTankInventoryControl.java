/*
 * Draws a vertical mana gauge for a mana tank upgrade in the storage screen and handles clicks on
 * it. render layers the tank background, then the mana fill, then the frame overlay. The overlay
 * is pushed forward on the z axis so it draws over the fill. Right-clicking the tank with a single
 * mana item on the cursor asks the container for a cursor interaction, and hovering over the inner
 * column shows the stored and maximum mana.
 */
package com.elvavel.client;

import com.elvavel.init.ModFluids;
import com.elvavel.upgrade.ManaTankUpgradeContainer;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeInventoryControlBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TextureBlitData;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

import vazkii.botania.api.BotaniaForgeCapabilities;

public final class ManaTankInventoryControl extends UpgradeInventoryControlBase {
	/**
	 * A 16 by 18 frame tile from the shared controls texture, repeated once for each full 18
	 * pixels of height.
	 */
	private static final TextureBlitData OVERLAY = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(47, 30), new Dimension(16, 18));

	private final ManaTankUpgradeContainer container;
	private final Position position;
	private final int height;
	private final StorageScreenBase<?> screen;

	public ManaTankInventoryControl(int upgradeSlot, ManaTankUpgradeContainer container, Position position, int height, StorageScreenBase<?> screen) {
		this.container = container;
		this.position = position;
		this.height = height;
		this.screen = screen;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY) {
		renderTankBackground(graphics);
		renderMana(graphics);
		renderTankOverlay(graphics);
	}

	private void renderTankBackground(GuiGraphics graphics) {
		// Heights under 36 are split into a top half and a bottom half. Otherwise the top and
		// bottom are 18-pixel caps with middle tiles between them. For height 72: top at 0, (72 -
		// 36) / 18 = 2 middles at 18 and 36, and bottom at 54.
		GuiHelper.blit(graphics, getTankLeft(), position.y(), GuiHelper.BAR_BACKGROUND_TOP, 18, height < 36 ? height / 2 : 18);
		int curY = 18;
		for (int i = 0; i < (height - 36) / 18; i++) {
			GuiHelper.blit(graphics, getTankLeft(), position.y() + curY, GuiHelper.BAR_BACKGROUND_MIDDLE);
			curY += 18;
		}
		GuiHelper.blit(graphics, getTankLeft(), position.y() + (height < 36 ? height / 2 : curY), GuiHelper.BAR_BACKGROUND_BOTTOM, 18, height < 36 ? height / 2 : 18);
	}

	private void renderTankOverlay(GuiGraphics graphics) {
		graphics.pose().pushPose();
		graphics.pose().translate(0, 0, 100);
		int curY = 0;
		// This uses integer division, so height 72 draws 4 frame tiles and any remainder under 18
		// pixels gets none.
		for (int i = 0; i < height / 18; i++) {
			GuiHelper.blit(graphics, getTankLeft() + 1, position.y() + curY, OVERLAY);
			curY += 18;
		}
		graphics.pose().popPose();
	}

	private void renderMana(GuiGraphics guiGraphics) {
		int mana = container.getMana();
		// An empty tank draws no fill, which also keeps the capacity division and the minimum
		// 1-pixel fill out of play.
		if (mana <= 0) {
			return;
		}
		// The inner height, minus a 1-pixel border at the top and bottom, is scaled by the mana
		// fraction and never drops below 1. For height 72 and 250,000 of 1,000,000 mana: round(70
		// * 0.25) = round(17.5) = 18.
		int fillHeight = Math.max(1, Math.round((height - 2f) * ((float) mana / container.getCapacity())));
		// A display-only fluid supplies the texture and tint. Its amount is 1 because only its
		// appearance is used.
		FluidStack displayFluid = new FluidStack(ModFluids.MANA_DISPLAY.get(), 1);
		IClientFluidTypeExtensions clientFluidType = IClientFluidTypeExtensions.of(displayFluid.getFluid());
		TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(clientFluidType.getStillTexture(displayFluid));
		// The fill grows upward, with its bottom edge at position.y + height - 1, just inside the
		// bottom border.
		int y = position.y() + height - 1 - fillHeight;
		GuiHelper.renderTiledFluidTextureAtlas(guiGraphics, sprite, clientFluidType.getTintColor(displayFluid), position.x() + 10, y, fillHeight);
	}

	private int getTankLeft() {
		return position.x() + 9;
	}

	@Override
	public boolean handleMouseReleased(double mouseX, double mouseY, int mouseButton) {
		// Button 1 is the right mouse button. Only a stack of exactly one item that carries
		// Botania's mana item capability qualifies, and returning false leaves the click to other
		// handlers.
		if (mouseButton == 1 && isMouseOverTank(mouseX, mouseY)) {
			ItemStack carried = screen.getMenu().getCarried();
			if (carried.getCount() != 1 || !carried.getCapability(BotaniaForgeCapabilities.MANA_ITEM).isPresent()) {
				return false;
			}
			container.requestCursorInteraction();
			return true;
		}
		return false;
	}

	@Override
	public void renderTooltip(StorageScreenBase<?> screenBase, GuiGraphics graphics, int mouseX, int mouseY) {
		int overlayLeft = screen.getGuiLeft() + position.x() + 10;
		int overlayTop = screen.getGuiTop() + position.y() + 1;
		// The hover area is the 16-pixel-wide inner fill column, skipping the 1-pixel borders, in
		// screen coordinates with the GUI offset added.
		if (mouseX < overlayLeft || mouseX >= overlayLeft + 16 || mouseY < overlayTop || mouseY >= overlayTop + height - 2) {
			return;
		}
		Component contents = Component.translatable("gui.elvavel.mana_tank.contents",
				String.format("%,d", container.getMana()),
				String.format("%,d", container.getCapacity()));
		Component interaction = Component.translatable("gui.elvavel.mana_tank.interaction");
		graphics.renderTooltip(screen.getMinecraft().font, List.of(contents, interaction), Optional.empty(), mouseX, mouseY);
	}

	private boolean isMouseOverTank(double mouseX, double mouseY) {
		int left = screen.getGuiLeft() + getTankLeft();
		int top = screen.getGuiTop() + position.y();
		// The click hit box covers the full 18-pixel-wide tank including its borders, which is
		// wider than the tooltip area.
		return mouseX >= left && mouseX < left + 18 && mouseY >= top && mouseY < top + height;
	}
}
