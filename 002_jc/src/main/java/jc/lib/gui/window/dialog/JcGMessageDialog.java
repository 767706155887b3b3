/*
 * Shows a message text in a maximized, non-modal frame with an OK button that disposes it;
 * showMessage returns as soon as the frame is shown.
 */
package jc.lib.gui.window.dialog;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import jc.lib.gui.JcUWindow;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.lang.app.JcUApp;

public class JcGMessageDialog extends JFrame {

	private static final long serialVersionUID = -6618076976881725991L;
	public static void showMessage(String pTitle, String pMessage) {
		new JcGMessageDialog(pTitle, pMessage);
	}
	public static void showMessage(String pMessage) {
		new JcGMessageDialog(pMessage);
	}
	private final JTextArea gTxt = new JTextArea();
	public JcGMessageDialog(String pTitle, String pMessage) {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLayout(new BorderLayout());
		// A null title leaves the title unset.
		if(pTitle != null) setTitle(pTitle);
		JcUWindow.activate_CloseOnEscape(this);

		gTxt.setText(pMessage);
		final JScrollPane sp = new JScrollPane(gTxt);
		sp.setBorder(new TitledBorder("Message"));
		add(sp,BorderLayout.CENTER);
		final JPanel bottom = new JPanel();
		bottom.setLayout(new BoxLayout(bottom,BoxLayout.X_AXIS));
		// Extra width is split among three glues, two left of the button and one right of it, so
		// OK sits right of centre with a 10-pixel margin at the edge.
		bottom.add(Box.createHorizontalGlue());
		bottom.add(Box.createHorizontalGlue());
		bottom.add(new JcCButton("OK",e->dispose()));
		bottom.add(Box.createHorizontalGlue());
		bottom.add(Box.createHorizontalStrut(10));

		add(bottom,BorderLayout.SOUTH);

		setVisible(true);

		// Maximizing after setVisible makes the frame fill the screen, though it is never packed
		// or sized.
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	public JcGMessageDialog(String pMessage) {
		this(JcUApp.getDefaultDialogTitle_noEx(), pMessage);
	}
}
