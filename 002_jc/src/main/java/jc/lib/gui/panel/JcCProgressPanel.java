package jc.lib.gui.panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import jc.lib.gui.JcUEDT;

/**
 * Progress bar that shows a message inside the bar.
 */
public class JcCProgressPanel extends JPanel {

	private static final long serialVersionUID = -1789226001357781905L;
	private static final int STEPS = 1000;

	private final JProgressBar gBar = new JProgressBar(0, STEPS);

	public JcCProgressPanel() {
		super(new BorderLayout());
		gBar.setStringPainted(true);
		add(gBar);
	}

	/** pPercent runs from 0 to 1. May be called from any thread. */
	public void update(final float pPercent, final String pMessage) {
		JcUEDT.runInEDTLater(() -> {
			gBar.setValue((int) (pPercent * STEPS));
			gBar.setString(pMessage);
		});
	}

}
