/*
 * Dialog with a free content panel and an OK/Cancel button row; callers fill getContentPane2, show
 * the dialog and read getResult after it is hidden. When modal, setVisible(true) blocks until one
 * of the buttons records the result and hides the dialog.
 */
package jc.lib.gui.window.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jc.lib.gui.controls.button.JcCButton;

public class JcGResultDialog extends JDialog {

	private static final long serialVersionUID = -2883289023821578521L;
	private final JPanel gContent2 = new JPanel();
	private final JPanel gPanButtons;

	/**
	 * Starts as CANCEL, and closing via the window frame leaves it unchanged, so a dialog that was
	 * never answered reads as cancelled.
	 */
	private JcEDialogResult mResult = JcEDialogResult.CANCEL;

	public JcGResultDialog(Window pWindow, String pTitle , boolean pModal) {
		super(pWindow, pTitle);
		setModal(pModal);
		setLayout(new BorderLayout());
		setResizable(false);
		this.add(gContent2, BorderLayout.CENTER);
		gPanButtons = new JPanel();
		gPanButtons.setLayout(new BorderLayout());
		final Box gPanButtons2 = Box.createHorizontalBox();
		// The leading glue pushes both buttons to the right; the struts put 20 pixels between them
		// and 30 at the edge.
		gPanButtons2.add(Box.createHorizontalGlue());
		gPanButtons2.add(new JcCButton("Cancel",a->gBtnCancel_Click()));
		gPanButtons2.add(Box.createHorizontalStrut(20));
		gPanButtons2.add(new JcCButton("OK",a->gBtnOK_Click()));
		gPanButtons2.add(Box.createHorizontalStrut(30));
		gPanButtons.add(gPanButtons2);
		gPanButtons.add(Box.createVerticalStrut(10),BorderLayout.SOUTH);

		this.add(gPanButtons,BorderLayout.SOUTH);


	}
	private void gBtnCancel_Click() {
		mResult = JcEDialogResult.CANCEL;
		setVisible(false);
	}
	private void gBtnOK_Click() {
		mResult = JcEDialogResult.OK;
		setVisible(false);
	}

	public JcEDialogResult getResult() {
		return mResult;
	}

	public Container getContentPane2() {
		return gContent2;
	}
	public void setButtonPanelVisible(boolean pVisible) {
		gPanButtons.setVisible(pVisible);
	}
}
