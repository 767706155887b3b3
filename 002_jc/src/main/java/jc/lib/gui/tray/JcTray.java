/*
 * Wraps an AWT TrayIcon, adds it to the system tray as soon as it is constructed, and passes its
 * mouse clicks on as JcEMouseAction values through EVENT_MOUSE. An optional popup menu opens when
 * the right button is released, and dispose() removes the icon from the tray again.
 */
package jc.lib.gui.tray;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPopupMenu;

import jc.lib.gui.input.mouse.JcEMouseAction;
import jc.lib.io.images.JcSerializableImage;
import jc.lib.io.images.JcUImage;
import jc.lib.lang.thread.event.JcEvent;

public class JcTray {

	public final JcEvent<JcEMouseAction> EVENT_MOUSE = new JcEvent<>();

	/**
	 * SystemTray.getSystemTray throws UnsupportedOperationException on platforms without a tray,
	 * so construction fails there before any constructor body runs.
	 */
	private final SystemTray mTray = SystemTray.getSystemTray();
	private final TrayIcon mIcon;


	public JcTray(TrayIcon pIcon) throws AWTException {
		mIcon = pIcon;
		mIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				final JcEMouseAction action = JcEMouseAction.of(pE);
				EVENT_MOUSE.trigger(action);
			}
		});
		// The icon is added only after the listener is attached, so clicks are forwarded from the
		// moment it appears; an AWTException from add propagates to the caller.
		mTray.add(mIcon);
	}

	public JcTray(Frame pFrame) throws AWTException {
		this(JcUTrayIcon.createTrayIcon(pFrame));
	}

	public TrayIcon getIcon() {
		return mIcon;
	}
	public SystemTray getTray() {
		return mTray;
	}

	public void dispose() {
		mTray.remove(mIcon);
	}

	public void setPopUpMenu(JPopupMenu pMenu) {
		mIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if ((e.getButton() == MouseEvent.BUTTON3)) {
					pMenu.setLocation(e.getX(), e.getY());
					pMenu.setInvoker(pMenu);
					pMenu.setVisible(true);
				}
			}
		});
	}
	public void setIconImage(BufferedImage pImage) {
		final Dimension dim = SystemTray.getSystemTray().getTrayIconSize();
		final JcSerializableImage img = JcUImage.createImage(pImage, dim.width, dim.height);
		mIcon.setImage(img);
	}
}
