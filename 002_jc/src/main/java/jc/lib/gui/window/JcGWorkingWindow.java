/*
 * Covers a parent component with an undecorated, translucent dialog in which a trail of dots
 * circles while a task runs. Making the dialog visible starts a daemon thread that advances mArc
 * and repaints every mUpdateDeltaMs until the dialog is hidden or the running flag is cleared, and
 * paint draws the trail from mArc. The static run method shows the dialog, runs a lambda while it
 * is open, closes it afterwards and hands back any exception.
 */
package jc.lib.gui.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.io.Closeable;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jc.lib.gui.JcUEDT;
import jc.lib.gui.JcUWindow;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.graphics.JcUGraphics;
import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;

/**
 * Stellt einen Hintergrundprozess mit Rotierenden Kreisen dar, um ein permanentes arbeiten zu symboiseren
 */
public class JcGWorkingWindow extends JDialog implements Closeable {

	private static final long serialVersionUID = -93772510153312638L;
	/**
	 * Angle step in radians, used both as the rotation per tick and as the spacing between
	 * neighbouring dots.
	 */
	public static final double DELTA_ARC = 0.5;
	/**
	 * The leading dot is this fraction of half the smaller side, and each following dot shrinks by
	 * the same fraction of the leading size per step.
	 */
	public static final double INITIAL_DOT_SIZE_PART = 0.2;

	public final JcEvent<JcGWorkingWindow> EVENT_STOP_CLICKED = new JcEvent<>();

	private final Window mParentWindow;
	private final JcCButton gBtnStop = new JcCButton("Stop", e->{gBtnStop_Click();});

	private volatile boolean mRunning;
	private long mUpdateDeltaMs = 100;
	private double mArc = 0;

	public JcGWorkingWindow(Component pParentComponent, boolean pStoppable) {
		super(JcUWindow.getParentWindow(pParentComponent), ModalityType.TOOLKIT_MODAL);
		this.mParentWindow = JcUWindow.getParentWindow(pParentComponent);
		mRunning = true;

		this.setResizable(false);
		this.setSize(800, 45);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setType(Window.Type.UTILITY);
		this.setModal(false);
		this.setLocationRelativeTo(pParentComponent);
		this.setUndecorated(true);
		this.setForeground(new Color(0, .6f, .6f, .9f));
		this.setBackground(new Color(0, 0, 0, .7f));
		if(pStoppable)
			this.add(gBtnStop, BorderLayout.EAST);
		// Size and position are copied from the parent, replacing the 800x45 set above, so the
		// dialog lies exactly over the component; getLocationOnScreen requires the component to be
		// showing.
		this.setSize(pParentComponent.getWidth(), pParentComponent.getHeight());
		this.setLocation(pParentComponent.getLocationOnScreen());
		this.setVisible(true);
	}

	public JcGWorkingWindow(Window pParentWindow) {
		this(pParentWindow, false);
	}


	private void gBtnStop_Click() {
		stop();
		EVENT_STOP_CLICKED.trigger(this);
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
	public void close() {
		dispose();
	}
	@Override
	public void dispose() {
		mRunning = false;
		super.dispose();
	}
	@Override
	public void setVisible(boolean pVisible) {
		// The flag is set again here, so a dialog that was stopped restarts its animation when it
		// is shown again.
		mRunning=true;
		super.setVisible(pVisible);
		JcUThread.startDaemonThread(this.getClass(), ()->runLoop());
	}
	private void runLoop() {
		while (this.isVisible() && mRunning) {
			mArc+= DELTA_ARC;
			this.repaint();
			JcUThread.sleep(this.mUpdateDeltaMs);
		}
	}
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		JcUGraphics.setMaxQuality(g);
		g.setColor(getForeground());

		final int blockedSize = this.gBtnStop.isVisible()?gBtnStop.getWidth():0;
		final int availableWidth = getWidth() -blockedSize, availableHeight = getHeight();
		// For example, a 300x200 area with no button width gives minSpace 100, dotSize 20, radius
		// 80, and a circle centred at (150,100).
		final int minSpace = Math.min(availableWidth, availableHeight)/2;
		final int dotSize = (int)(minSpace * INITIAL_DOT_SIZE_PART);
		final int radius = minSpace -dotSize;
		double dArc = 0;
		while(true){
			final double arc = this.mArc + dArc;
			// Each trailing dot sits DELTA_ARC further back and is
			// dotSize*INITIAL_DOT_SIZE_PART*DELTA_ARC narrower; with dotSize 20 the widths run 20,
			// 18, ..., 2, and at 0 the loop stops, giving ten dots.
			final int	x	= (int) (availableWidth/2  + Math.cos(arc) *  radius),
					y	= (int) (availableHeight/2 + Math.sin(arc) *  radius),
					w	= (int) (dotSize + ((dotSize*INITIAL_DOT_SIZE_PART) * dArc)),
					w2	= w/2;
			if(w2<=0) break;
			g.fillOval(x - w2, y - w2, w, w);
			dArc-=DELTA_ARC;
		}
	}
	public static void main(String[] args) throws Exception {
		JFrame f = new JFrame();
		f.setBounds(100, 100, 300, 200);
		f.setTitle("Outer Test Window");
		f.setVisible(true);
		JcGWorkingWindow.run(f, false, ()->{
			for (int c = 0; c<30; c++) {
				JcUThread.sleep(100);
			}
		});
		f.dispose();
	}
	/**
	 * Passes run2 to JcUEDT.runOutOfEDT with a handler that stores any exception in the container;
	 * returns whatever the container holds when runOutOfEDT returns, or null if nothing was
	 * stored.
	 */
	public static Exception run(Component pParentComponent, boolean pStoppable, final JcULambda.JcLambda_Ex pLambda) {
		ExceptionContainer container = new ExceptionContainer();
		JcUEDT.runOutOfEDT(()->run2(pParentComponent, pStoppable, pLambda), e->container.exception=e);
		return container.exception;
	}

	private static void run2(Component pParentComponent, boolean pStoppable, JcULambda.JcLambda_Ex	pLambda	) throws Exception {
		try (JcGWorkingWindow w = new JcGWorkingWindow(pParentComponent, pStoppable);) {
			pLambda.run();
		}		
	}
	
	public static class ExceptionContainer {
		Exception exception;
	}
	
}
