/*
 * Connects a mana tank upgrade's menu to its wrapper. Reads of mana, capacity and transfer mode
 * pass straight to ManaTankUpgradeWrapper. Changes are applied locally and also sent as small
 * CompoundTag messages, which handleMessage applies on the server. A cursor request has the server
 * let the wrapper exchange mana with the item on the player's cursor, then resend that cursor
 * stack to the client.
 */
package com.elvavel.upgrade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

public final class ManaTankUpgradeContainer
		extends UpgradeContainerBase<ManaTankUpgradeWrapper, ManaTankUpgradeContainer> {
	private static final String DATA_TRANSFER_MODE = "transferMode";
	private static final String DATA_CURSOR_INTERACTION = "cursorInteraction";

	public static final UpgradeContainerType<ManaTankUpgradeWrapper, ManaTankUpgradeContainer> TYPE =
			new UpgradeContainerType<>(ManaTankUpgradeContainer::new);

	private ManaTankUpgradeContainer(
			Player player,
			int containerId,
			ManaTankUpgradeWrapper wrapper,
			UpgradeContainerType<ManaTankUpgradeWrapper, ManaTankUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
	}

	public ManaTransferMode getTransferMode() {
		return upgradeWrapper.getTransferMode();
	}

	/**
	 * Applies the mode to the wrapper at once and sends it by serialized name, so handleMessage
	 * can rebuild it with ManaTransferMode.fromName.
	 */
	public void setTransferMode(ManaTransferMode mode) {
		upgradeWrapper.setTransferMode(mode);
		sendDataToServer(() -> {
			CompoundTag data = new CompoundTag();
			data.m_128359_(DATA_TRANSFER_MODE, mode.getSerializedName());
			return data;
		});
	}

	public int getMana() {
		return upgradeWrapper.getMana();
	}

	public int getCapacity() {
		return upgradeWrapper.getCapacity();
	}

	public void requestCursorInteraction() {
		sendDataToServer(() -> {
			CompoundTag data = new CompoundTag();
			data.m_128379_(DATA_CURSOR_INTERACTION, true);
			return data;
		});
	}

	@Override
	public void handleMessage(CompoundTag data) {
		if (data.m_128441_(DATA_TRANSFER_MODE))
			setTransferMode(ManaTransferMode.fromName(data.m_128461_(DATA_TRANSFER_MODE)));
		if (data.m_128471_(DATA_CURSOR_INTERACTION))
			handleCursorInteraction();
	}

	private void handleCursorInteraction() {
		// Only a ServerPlayer can act here; for any other player the request does nothing.
		if (!(player instanceof ServerPlayer serverPlayer))
			return;

		AbstractContainerMenu menu = serverPlayer.f_36096_;
		ItemStack cursorStack = menu.m_142621_();
		// Only a cursor stack whose m_41613_ is exactly 1 qualifies, and only when
		// interactWithManaItem reports a positive amount. The stack is then stored back as the
		// carried item, and a copy goes to the client in a ClientboundContainerSetSlotPacket so
		// its view matches the changed item.
		if (cursorStack.m_41613_() == 1
				&& upgradeWrapper.interactWithManaItem(cursorStack) > 0) {
			menu.m_142503_(cursorStack);
			serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
					-1,
					menu.m_182425_(),
					-1,
					menu.m_142621_().m_41777_()));
		}
	}
}
