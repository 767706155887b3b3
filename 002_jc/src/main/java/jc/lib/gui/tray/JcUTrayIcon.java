/*
 * Factory overloads that all end in createTrayIcon(Image, String), which scales the image to the
 * platform's tray icon size and builds an AWT TrayIcon with a tooltip title. Stream sources are
 * decoded with ImageIO first, and frame sources use the frame's icon image.
 */
package jc.lib.gui.tray;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import jc.lib.io.images.JcSerializableImage;
import jc.lib.io.images.JcUImage;
import jc.lib.lang.app.JcUApp;

public final class JcUTrayIcon {

	public static TrayIcon createTrayIcon(Image pFrameIcon, String pTitle) {
		// A null title falls back to JcUApp.getDefaultDialogTitle(), so the one-argument image and
		// stream overloads get that default.
		final String title = pTitle == null ? JcUApp.getDefaultDialogTitle() : pTitle;
		final Dimension dim = SystemTray.getSystemTray().getTrayIconSize();
		final JcSerializableImage img = JcUImage.createImage(pFrameIcon, dim.width, dim.height);
		return new TrayIcon(img, title);
	}
	public static TrayIcon createTrayIcon(Image pFrameIcon) {
		return createTrayIcon(pFrameIcon, null);
	}
	public static TrayIcon createTrayIcon(InputStream pInputStream, String pTitle) throws IOException {
		final JcSerializableImage img = new JcSerializableImage(ImageIO.read(pInputStream));
		return createTrayIcon(img, pTitle);
	}
	public static TrayIcon createTrayIcon(InputStream pInputStream) throws IOException {
		return createTrayIcon(pInputStream, null);
	}
	public static TrayIcon createTrayIcon(Frame pWindow, String pTitle) {
		return createTrayIcon(pWindow.getIconImage(), pTitle);
	}
	public static TrayIcon createTrayIcon(Frame pWindow) {
		// Unlike the two-argument frame overload, this one takes the frame's own title.
		return createTrayIcon(pWindow.getIconImage(), pWindow.getTitle());
	}

}
