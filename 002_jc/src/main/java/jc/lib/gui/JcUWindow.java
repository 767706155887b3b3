package jc.lib.gui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class JcUWindow {

	/** Returns the component itself when it is a window, otherwise the window that holds it. */
	public static Window getParentWindow(final Component pComponent) {
		if (pComponent instanceof Window) return (Window) pComponent;
		return SwingUtilities.getWindowAncestor(pComponent);
	}

	/**
	 * Escape closes the window the way its close button does, so its default close operation
	 * decides what happens.
	 */
	public static <T extends Window & RootPaneContainer> void activate_CloseOnEscape(final T pWindow) {
		pWindow.getRootPane().registerKeyboardAction(	e -> pWindow.dispatchEvent(new WindowEvent(pWindow, WindowEvent.WINDOW_CLOSING)), //
														KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

}
