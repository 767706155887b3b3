/*
 * Settings live in a JcSettings keyed by the listener's class, under keys made from the dialog
 * name plus -X, -Y, -W and -H. Every constructor ends in thisCTOR, which makes the dialog modal,
 * disposes it on close, closes it on Escape and installs the listener (the dialog itself unless
 * another is given). It then loads the bounds before letting the listener load its own state. On
 * dispose the listener is asked to save, so a separate listener decides what gets stored.
 */
package jc.lib.gui.window.dialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import jc.lib.gui.JcUWindow;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.session.IJcSaveNLoadable;
import jc.lib.session.JcSettings;

/**
 * Dialog that restores its bounds from JcSettings when created and saves them on the first
 * dispose() after each showing.
 */
public class JcGSavingDialog extends JDialog
implements IJcSaveNLoadable {

	private static final long serialVersionUID = 5033546106787647180L;

	protected JcSettings mSettings = null;

	private IJcSaveNLoadable mListener = null;
	private boolean mInited = false;

	public JcGSavingDialog() {
		this.setName(this.getClass().getName());
		thisCTOR(this);
	}
	public JcGSavingDialog(String pName) {
		this.setName(pName);
		thisCTOR(this);
	}
	public JcGSavingDialog(IJcSaveNLoadable pParent) {
		// Sets no name, so the keys use whatever getName() returns.
		thisCTOR(pParent);
	}
	public JcGSavingDialog(Window pOwner) {
		super(pOwner);
		thisCTOR(this);
	}
	public JcGSavingDialog(Window pOwner, String pRegistryName, IJcSaveNLoadable pNotifyParent) {
		super(pOwner);
		this.setName(pRegistryName);
		thisCTOR(pNotifyParent==null ? this : pNotifyParent);
	}
	private void thisCTOR(IJcSaveNLoadable pParent) {
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JcUWindow.activate_CloseOnEscape(this);
		setSaveNLoadListener(pParent);
		load(mSettings, null);
		mListener.load(mSettings, null);
	}
	public void setSaveNLoadListener(IJcSaveNLoadable pListener) {
		// Replaces the settings store on each call, so later saves go to the new listener's class;
		// only the first call loads bounds, guarded by mInited.
		mSettings = new JcSettings(pListener.getClass());
		mListener = pListener;
		if(!mInited) {
			load(mSettings,null);
			mInited = true;
		}
	}
	public void setListener(IJcSaveNLoadable pListener) {
		// Like setSaveNLoadListener but never loads.
		mSettings = new JcSettings(pListener.getClass());
		mListener = pListener;
	}
	public JcSettings getSettings() { return mSettings; }
	@Override			public void save(JcSettings pSettings) {
		if(pSettings == null) return;
		final String s = getName();
		// Example: a dialog named Prefs at 10,20 sized 300x200 saves Prefs-X=10, Prefs-Y=20,
		// Prefs-W=300 and Prefs-H=200.
		pSettings.saveInt		(s+"-X", getX())	;
		pSettings.saveInt		(s+"-Y", getY())		;
		pSettings.saveInt		(s+"-W", getWidth())	;
		pSettings.saveInt		(s+"-H", getHeight())	;
	}
	@Override	public void load(JcSettings pSettings, Object pDefault) {
		if(pSettings == null) return;
		final String s = getName();
		// Missing keys fall back to a 400x400 dialog at 200,200.
		final int x= pSettings.loadInt		(s+"-X", 200)	;
		final int y= pSettings.loadInt		(s+"-Y", 200)		;
		final int w= pSettings.loadInt		(s+"-W", 400)	;
		final int h= pSettings.loadInt		(s+"-H", 400)	;
		setBounds(x, y, w, h);
	}
	@Override public void setVisible(boolean pVisible) { try{ super.setVisible(pVisible); } catch(Throwable e) { System.err.println("..."); } }

	protected boolean mIsAlreadyDisposed = false;
	@Override	public void dispose() {
		// Bounds are saved only once per showing, because dispose() may be called again by Swing or
		// the close handlers; a dialog shown again is displayable and is disposed again.
		if(mIsAlreadyDisposed && !isDisplayable()) return;
		mIsAlreadyDisposed = true;
		// The listener saves into mSettings; when the listener is this dialog, that is its own
		// bounds save.
		if(mListener != null)
			mListener.save(mSettings);
		super.dispose();
	}

	@Deprecated
	protected void activate_CloseOnEscape() {
		// The first child of a JDialog is its root pane, where the Escape binding is registered
		// for the whole focused window.
		final JComponent c = (JComponent)getComponents()[0];

		c.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent pE) {
				switch(getDefaultCloseOperation()) {
					case JDialog.DO_NOTHING_ON_CLOSE:	/* do nothing */ break;
					case JDialog.HIDE_ON_CLOSE:			setVisible(false); break;
					case JDialog.DISPOSE_ON_CLOSE:		dispose(); break;
					// Any other close-operation value is rejected with an exception.
					default: throw new JcXNotImplementedCaseException(getDefaultCloseOperation());
				}
			}},
			KeyStroke.getKeyStroke("ESCAPE"),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	@Deprecated
	protected void activate_CloseOnEscape(int pDefualtCloseOperation) {
		setDefaultCloseOperation(pDefualtCloseOperation);
		activate_CloseOnEscape();
	}
}
