package jc.lib.gui;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.JcUThread;

/**
 * Helpers for the Swing event dispatch thread (EDT).
 */
public class JcUEDT {

	public static void runInEDTLater(final Runnable pRunnable) {
		SwingUtilities.invokeLater(pRunnable);
	}

	/**
	 * Runs the lambda outside the EDT and returns when it has ended; its exception goes to
	 * pExceptionHandler. Called on the EDT, the lambda gets its own thread while the EDT goes on
	 * handling events until the lambda ends.
	 */
	public static void runOutOfEDT(final JcULambda.JcLambda_Ex pLambda, final JcULambda.JcLambda_T<Exception> pExceptionHandler) {
		if (!SwingUtilities.isEventDispatchThread()) {
			run(pLambda, pExceptionHandler);
			return;
		}
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		JcUThread.startDaemonThread(JcUEDT.class, () -> {
			run(pLambda, pExceptionHandler);
			loop.exit();
		});
		loop.enter();
	}

	private static void run(final JcULambda.JcLambda_Ex pLambda, final JcULambda.JcLambda_T<Exception> pExceptionHandler) {
		try {
			pLambda.run();
		} catch (final Exception e) {
			pExceptionHandler.run(e);
		}
	}

}
