/*
 * Shows blocking information and error boxes, taking the parent component and the title from
 * JcUApp on every call.
 */
package jc.lib.gui.dialog;

import javax.swing.JOptionPane;

import jc.lib.lang.app.JcUApp;

/**
 * Modal message boxes with the registered app's dialog parent and title.
 */
public class JcMessage {

	public static void show(final String pMessage) {
		JOptionPane.showMessageDialog(JcUApp.getDefaultDialogParent(), pMessage, JcUApp.getDefaultDialogTitle_noEx(), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Only the throwable's toString, its class name and message, is shown; no stack trace appears.
	 */
	public static void error(final Throwable pThrowable) {
		JOptionPane.showMessageDialog(JcUApp.getDefaultDialogParent(), pThrowable.toString(), JcUApp.getDefaultDialogTitle_noEx(), JOptionPane.ERROR_MESSAGE);
	}

}
