package jc.lib.gui.input.mouse;

import java.awt.event.MouseEvent;

public enum JcEMouseAction {
	$UNKNOWN$, LCLICK, MCLICK, RCLICK;

	/** Buttons 1, 2 and 3 are left, middle and right; any other button gives $UNKNOWN$. */
	public static JcEMouseAction of(final MouseEvent pE) {
		switch (pE.getButton()) {
			case MouseEvent.BUTTON1:	return LCLICK;
			case MouseEvent.BUTTON2:	return MCLICK;
			case MouseEvent.BUTTON3:	return RCLICK;
			default:					return $UNKNOWN$;
		}
	}
}
