/*
 * Asks a yes/no/cancel question and returns a JcEDialogResult: through the console in a headless
 * environment, otherwise through a JOptionPane confirm dialog.
 */
package jc.lib.gui.window.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

import jc.lib.io.bytes.buffer.JcStreamReader;
import jc.lib.java.environment.JcEnvironmentDesktop;
import jc.lib.lang.app.JcUApp;

public class JcGConfirmDialog {
	private JcGConfirmDialog() {
	}

	public static JcEDialogResult show(Component pParentComponent, String pText) {
		return show(pParentComponent, pText, JcUApp.getDefaultDialogTitle());
	}

	public static JcEDialogResult show(Component pParentComponent, String pText, String pTitle) {
		if (JcEnvironmentDesktop.isHeadless()) {
			System.out.println(pTitle + ": " + pText);
			String ans = JcStreamReader.readLine_simple().toUpperCase();
			// The answer is upper-cased but not trimmed: "y" and a bare Enter give YES, "n" gives
			// NO, and " y" or any other text gives CANCEL.
			if (ans.equals("") || ans.equals("YES") || ans.equals("Y"))
				return JcEDialogResult.YES;
			else if (ans.equals("NO") || ans.equals("N"))
				return JcEDialogResult.NO;
			return JcEDialogResult.CANCEL;
		} else {
			final int ans = JOptionPane.showConfirmDialog(pParentComponent, pText, pTitle, JOptionPane.YES_NO_CANCEL_OPTION);
			switch (ans) {
				case JOptionPane.YES_OPTION:
					return JcEDialogResult.YES;
				case JOptionPane.NO_OPTION:
					return JcEDialogResult.NO;
				// Closing the window yields CLOSED_OPTION, which lands here as CANCEL.
				default:
					return JcEDialogResult.CANCEL;
			}
		}
	}
}
