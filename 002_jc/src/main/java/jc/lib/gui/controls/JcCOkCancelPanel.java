package jc.lib.gui.controls;

import java.awt.FlowLayout;
import java.util.function.BiConsumer;

import javax.swing.JPanel;

import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.window.dialog.JcEDialogResult;

/**
 * OK and Cancel buttons; a click hands this panel and OK or CANCEL to the listener.
 */
public class JcCOkCancelPanel extends JPanel {

	private static final long serialVersionUID = -4169871160358702466L;

	public JcCOkCancelPanel(final BiConsumer<JcCOkCancelPanel, JcEDialogResult> pListener) {
		super(new FlowLayout(FlowLayout.RIGHT));
		add(new JcCButton("OK", e -> pListener.accept(this, JcEDialogResult.OK)));
		add(new JcCButton("Cancel", e -> pListener.accept(this, JcEDialogResult.CANCEL)));
	}

}
