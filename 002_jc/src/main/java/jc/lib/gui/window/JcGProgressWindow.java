/*
 * Shows a non-modal utility dialog with a progress panel and an optional Stop button; a worker
 * calls update with progress and polls isResumeOk to decide whether to continue. The Stop button,
 * stop(), disposeWindow and dispose all clear the running flag, and update drops calls that come
 * sooner than mUpdateDeltaMs after the last accepted one.
 */
package jc.lib.gui.window;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.Closeable;

import javax.swing.JDialog;

import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.panel.JcCProgressPanel;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;

public class JcGProgressWindow extends JDialog implements Closeable {

	private static final long serialVersionUID = -3228433342998559146L;
	public final JcEvent<JcGProgressWindow> EVENT_STOP_CLICKED = new JcEvent<>();
	private final JcCProgressPanel panProg;
	/**
	 * Volatile because the worker polls it while the Stop button or dispose clears it from another
	 * thread.
	 */
	private volatile boolean mRunning;
	private long mLastUpdateMs;
	private long mUpdateDeltaMs = 100;

	public JcGProgressWindow(String pTitle, Window pParentWindow, boolean pStoppable) {
		super(pParentWindow, ModalityType.TOOLKIT_MODAL);
		mRunning = true;

		this.setTitle(pTitle);
		this.setResizable(false);
		this.setSize(800, 45);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setType(Window.Type.UTILITY);
		// setModal(false) replaces the TOOLKIT_MODAL type given to super with MODELESS, so the
		// dialog does not block other windows.
		this.setModal(false);
		this.setLocationRelativeTo(pParentWindow);
		add(panProg = new JcCProgressPanel(),BorderLayout.CENTER);
		if(pStoppable) 
			add(new JcCButton("Stop", e->{gBtnStop_Click();}), BorderLayout.EAST);
		this.setVisible(true);
	}


	protected void gBtnStop_Click() {
		stop();
		EVENT_STOP_CLICKED.trigger(this);
	}
	public void update(float pPercent, String pMessage) {
		final long now = System.currentTimeMillis();
		// With a 100 ms delta and the last accepted update at 1000, a call at 1050 returns without
		// touching the panel and one at 1100 goes through; because mLastUpdateMs starts at 0, the
		// first call passes.
		if (now - mLastUpdateMs < this.getUpdateDeltaMs())
			return;
		mLastUpdateMs = now;
		this.panProg.update(pPercent, pMessage);
	}
	public void disposeWindow() {
		stop();
		dispose();
	}
	public boolean isResumeOk() {
		return mRunning;
	}

	public void stop() {
		mRunning = false;
	}

	public long getUpdateDeltaMs() {
		return mUpdateDeltaMs;
	}


	public void setUpdateDeltaMs(long pUpdateDeltaMs) {
		mUpdateDeltaMs = pUpdateDeltaMs;
	}


	@Override
	public void dispose() {
		mRunning = false;
		super.dispose();
	}


	public static void main(String[] args) {

		try (JcGProgressWindow w = new JcGProgressWindow("X", null, true);) {
			for (int c = 0; c<30; c++) {
				JcUThread.sleep(100);
				if (!w.isResumeOk())
					break;
				w.update(c/30f, "xydsd "+ c);
			}
		}
	}


	@Override
	public void close() {
		dispose();
	}

}
