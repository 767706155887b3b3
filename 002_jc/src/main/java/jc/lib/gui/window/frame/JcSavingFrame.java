package jc.lib.gui.window.frame;

import javax.swing.JFrame;

import jc.lib.session.JcSettings;

/**
 * Frame that takes the bounds it had when the last frame of its class was disposed.
 */
public class JcSavingFrame extends JFrame {

	private static final long serialVersionUID = -5587960357733590315L;
	private static final String KEY_BOUNDS = "bounds";

	private final JcSettings mSettings = new JcSettings(getClass());

	public JcSavingFrame() {
		setBounds(mSettings.loadRectangle(KEY_BOUNDS, 100, 100, 400, 300));
	}

	@Override
	public void dispose() {
		mSettings.saveRectangle(KEY_BOUNDS, getBounds());
		super.dispose();
	}

}
