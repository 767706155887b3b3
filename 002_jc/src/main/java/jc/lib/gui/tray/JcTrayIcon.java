/*
 * Holds a TrayIcon without adding it to the system tray. Its mouse clicks become JcEMouseAction
 * values on EVENT_MOUSE, and once setPopUpMenu is called a popup opens when the right button is
 * released. The popup's last position is kept in two fields so callers can read where the menu was
 * opened.
 */
package jc.lib.gui.tray;

import java.awt.Dimension;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JPopupMenu;

import jc.lib.gui.input.mouse.JcEMouseAction;
import jc.lib.io.images.JcSerializableImage;
import jc.lib.io.images.JcUImage;
import jc.lib.lang.thread.event.JcEvent;

public final class JcTrayIcon {

	public final JcEvent<JcEMouseAction> EVENT_MOUSE = new JcEvent<>();

	private final TrayIcon mIcon;
	/**
	 * Position of the most recent right-button release, in the event's coordinates; both stay 0
	 * until the first such release.
	 */
	private int mPopupMenuX, mPopupMenuY;


	public JcTrayIcon(TrayIcon pTrayIcon, String pTitle) {
		this.mIcon = pTrayIcon;
		mIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				clicked(pE);
			}
		});
	}
	public JcTrayIcon(InputStream pInputStream, String pTitle) throws IOException {
		this(JcUTrayIcon.createTrayIcon(pInputStream), pTitle);
	}

	public TrayIcon getIcon() {
		return mIcon;
	}

	/**
	 * Maps buttons 1, 2 and 3 to LCLICK, MCLICK and RCLICK; any other button, including NOBUTTON,
	 * keeps $UNKNOWN$, and the event is fired in every case. Because it is protected, a subclass
	 * can override it to change the mapping.
	 */
	protected void clicked(MouseEvent pE) {
		JcEMouseAction action = JcEMouseAction.$UNKNOWN$;
		if (pE.getButton() == MouseEvent.BUTTON1)
			action = JcEMouseAction.LCLICK;
		else if (pE.getButton() == MouseEvent.BUTTON2)
			action = JcEMouseAction.MCLICK;
		else if (pE.getButton() == MouseEvent.BUTTON3)
			action = JcEMouseAction.RCLICK;
		EVENT_MOUSE.trigger(action);
	}

	public void setPopUpMenu(JPopupMenu pMenu) {
		mIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if ((e.getButton() == MouseEvent.BUTTON3)) {
					mPopupMenuX = e.getX();
					mPopupMenuY = e.getY();
					pMenu.setLocation(mPopupMenuX, mPopupMenuY);
					pMenu.setInvoker(pMenu);
					pMenu.setVisible(true);
				}
			}
		});
	}
	public int getPopupMenuX() {
		return mPopupMenuX;
	}
	public int getPopupMenuY() {
		return mPopupMenuY;
	}

	public void setIconImage(BufferedImage pImage) {
		final Dimension dim = SystemTray.getSystemTray().getTrayIconSize();
		final JcSerializableImage img = JcUImage.createImage(pImage, dim.width, dim.height);
		mIcon.setImage(img);
	}



}
