/*
 * JButton that receives its text and one action listener at construction, so callers need no
 * separate addActionListener call.
 */
package jc.lib.gui.controls.button;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class JcCButton extends JButton {

	private static final long serialVersionUID = 2930187726485014112L;

	public JcCButton(final String pText, final ActionListener pListener) {
		super(pText);
		addActionListener(pListener);
	}

}
