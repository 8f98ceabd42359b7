// Stand-in for Sophisticated Core's FilterLogicControl: only what this mod calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class FilterLogicControl<F extends FilterLogic, C extends FilterLogicContainer<F>> extends FilterLogicControlBase {
	public FilterLogicControl(StorageScreenBase<?> screen, Position position, C container, int slotsInRow, MatchButton... matchButtons) {
		super(screen, position, container, slotsInRow, matchButtons);
	}

	public static class Basic<F extends FilterLogic, C extends FilterLogicContainer<F>> extends FilterLogicControl<F, C> {
		public Basic(StorageScreenBase<?> screen, Position position, C container, int slotsInRow) {
			super(screen, position, container, slotsInRow);
		}
	}
}
