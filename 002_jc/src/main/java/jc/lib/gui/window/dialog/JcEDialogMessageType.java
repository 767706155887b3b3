/*
 * Wraps the JOptionPane message-type constants; getTypeCode yields the int for JOptionPane calls
 * and resolve maps an int back.
 */
package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public enum JcEDialogMessageType {
	INFORMATION		(JOptionPane.INFORMATION_MESSAGE),
	WARNING			( JOptionPane.WARNING_MESSAGE ),
	ERROR			( JOptionPane.ERROR_MESSAGE),
	PLAIN			( JOptionPane.PLAIN_MESSAGE),
	QUESTION		( JOptionPane.QUESTION_MESSAGE ),
	;

	public static JcEDialogMessageType resolve(int pTypeCode) {
		for(JcEDialogMessageType t : values()) {
			if(t.mTypeCode == pTypeCode)
				return t;
		}
		// Reached when no constant carries the code, so callers must handle null.
		return null;
	}
	private final int mTypeCode;
	JcEDialogMessageType(int pTypeCode) {
		mTypeCode = pTypeCode;
	}

	public int getTypeCode() {
		return mTypeCode;
	}
}
