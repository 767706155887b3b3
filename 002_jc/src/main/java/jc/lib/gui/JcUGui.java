package jc.lib.gui;

import javax.swing.UIManager;

public class JcUGui {

	/** A look and feel that cannot be set is only printed; Swing keeps its default one. */
	public static void setSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
