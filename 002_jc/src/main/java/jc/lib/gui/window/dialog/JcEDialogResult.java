/*
 * Wraps JOptionPane result codes plus $INVALID$ (-1); isConfirm holds for YES and OK, isDeny for
 * every other value, $INVALID$ included.
 */
package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public enum JcEDialogResult {
	$INVALID$	( -1 ),
	YES			( JOptionPane.YES_OPTION ),
	OK			( JOptionPane.OK_OPTION ),
	NO			( JOptionPane.NO_OPTION ),
	CANCEL		( JOptionPane.CANCEL_OPTION ),
	;

	private final int mCode;

	JcEDialogResult(int pCode) {
		mCode = pCode;
	}

	public int getCode() {
		return mCode;
	}

	public boolean isConfirm() {
		return this == YES || this == OK;
	}

	public boolean isDeny() {
		return !isConfirm();
	}

	public static JcEDialogResult resolveJOptionPaneCode(int pJOptionPaneCode) {
		// YES_OPTION and OK_OPTION are both 0, so 0 always resolves to YES, which is declared
		// first.
		for(JcEDialogResult r: values()) {
			if(r.mCode == pJOptionPaneCode)
				return r;
		}
		return null;
	}
}
