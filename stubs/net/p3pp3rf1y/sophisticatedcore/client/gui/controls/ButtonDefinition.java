// Stand-in for Sophisticated Core's ButtonDefinition: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TextureBlitData;

public class ButtonDefinition {
	public static class Toggle<T> extends ButtonDefinition {
		public final Map<T, ToggleStateData> stateData;

		public Toggle(Map<T, ToggleStateData> stateData) {
			this.stateData = stateData;
		}
	}

	public record ToggleStateData(TextureBlitData icon, List<Component> tooltip) {
	}
}
