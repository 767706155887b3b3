/*
 * Text field whose document listener fires EVENT_FILTER_CHANGED with the field itself on each
 * insertion and removal. A replacement of existing text arrives as a removal followed by an
 * insertion, so listeners can run twice for one edit.
 */
package jc.lib.gui.controls.text.filter;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jc.lib.lang.thread.event.JcEvent;

/**
 * Text field that fires EVENT_FILTER_CHANGED whenever its text is changed.
 */
public class JcCFilterField extends JTextField {

	private static final long serialVersionUID = 6410935012358841517L;

	/**
	 * One event per field, and its subscribers receive the field itself.
	 */
	public final JcEvent<JcCFilterField> EVENT_FILTER_CHANGED = new JcEvent<>();

	public JcCFilterField() {
		getDocument().addDocumentListener(new DocumentListener() {
			@Override public void insertUpdate(final DocumentEvent pE) { EVENT_FILTER_CHANGED.trigger(JcCFilterField.this); }
			@Override public void removeUpdate(final DocumentEvent pE) { EVENT_FILTER_CHANGED.trigger(JcCFilterField.this); }
			@Override public void changedUpdate(final DocumentEvent pE) { /* attribute changes only */ }
		});
	}

}
