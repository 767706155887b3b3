/*
 * Modal dialog with one button whose bounds persist under the key locatorwindow, defaulting to
 * 400x300 at 100,100; the button hides the dialog and marks the result OK.
 */
package jc.lib.gui.window.dialog;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;

import jc.lib.session.JcSettings;

public class JcGWindowBoundsDialog extends JDialog {

	private static final long serialVersionUID = -2541626625382630774L;
	private final JButton gBtn = new JButton("Maße speichern");
	private final JcSettings mSettings = new JcSettings(JcGWindowBoundsDialog.class);
	private boolean mResultOk = false;

	public JcGWindowBoundsDialog() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Define Window Bounds");
		setModal(true);
		setLayout(new BorderLayout());
		add(gBtn);
		gBtn.addActionListener(e->gBtnAccept_Click());
		this.setBounds(mSettings.loadRectangle("locatorwindow", 100,100,400, 300));
	}
	@Override
	public void dispose() {
		// Saved on every dispose, including a window close; hiding via the button saves nothing
		// until the caller disposes the dialog.
		mSettings.saveRectangle("locatorwindow", this.getBounds());
		super.dispose();
	}
	private void gBtnAccept_Click() {
		setVisible(false);
		mResultOk = true;
	}
	public boolean isResultOk() {
		return mResultOk;
	}
}
