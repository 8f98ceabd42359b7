// Stand-in for Minecraft's server-side connection: hands sent packets to the receiver the stand-in host sets.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public final class ServerGamePacketListenerImpl {
	public Consumer<Packet<?>> receiver = packet -> {
	};

	public void m_9829_(Packet<?> packet) {
		receiver.accept(packet);
	}
}
