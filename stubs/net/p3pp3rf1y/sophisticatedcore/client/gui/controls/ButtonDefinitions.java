// Stand-in for Sophisticated Core's ButtonDefinitions: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition.ToggleStateData;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

public class ButtonDefinitions {
	public static final ButtonDefinition.Toggle<Boolean> WORK_IN_GUI = onOff(0, "gui.sophisticatedcore.buttons.works_in_gui", "gui.sophisticatedcore.buttons.does_not_work_in_gui");
	public static final ButtonDefinition.Toggle<Boolean> ALLOW_LIST = onOff(16, "gui.sophisticatedcore.buttons.allow", "gui.sophisticatedcore.buttons.block");
	// The stand-in FilterLogic matches by item only, so primary match has that one state.
	public static final ButtonDefinition.Toggle<Boolean> PRIMARY_MATCH = createToggleButtonDefinition(Map.of(true, state(32, 0, "gui.sophisticatedcore.buttons.match_item")));

	public static <T> ButtonDefinition.Toggle<T> createToggleButtonDefinition(Map<T, ToggleStateData> stateData) {
		return new ButtonDefinition.Toggle<>(stateData);
	}

	private static ButtonDefinition.Toggle<Boolean> onOff(int u, String on, String off) {
		return createToggleButtonDefinition(Map.of(true, state(u, 0, on), false, state(u, 16, off)));
	}

	private static ToggleStateData state(int u, int v, String key) {
		return GuiHelper.getButtonStateData(new UV(u, v), Dimension.SQUARE_16, new Position(1, 1), Component.translatable(key));
	}
}
