/*
 * Forwards to JcUGui and JcUWindow; activate_CloseOnEscape sets the close operation first, so
 * Escape then acts as that operation does.
 */
package jc.lib.gui;

import javax.swing.JFrame;

public class JcWindowSupport {

	public static void setSystemLookAndFeel() {
		JcUGui.setSystemLookAndFeel();
	}

	public static void activate_CloseOnEscape(final JFrame pFrame, final int pDefaultCloseOperation) {
		pFrame.setDefaultCloseOperation(pDefaultCloseOperation);
		JcUWindow.activate_CloseOnEscape(pFrame);
	}

}
