package jc.lib.lang.thread;

public class JcUThread {

	/** Starts a daemon thread named after the given class. */
	public static Thread startDaemonThread(final Class<?> pClass, final Runnable pRunnable) {
		final Thread t = new Thread(pRunnable, pClass.getName());
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Sleeps; an interrupt ends the sleep early and the thread's interrupt flag is set again. */
	public static void sleep(final long pMs) {
		try {
			Thread.sleep(pMs);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns the stack frame pLevelsUp frames above the method that calls getHere:
	 * 0 is that method itself, 1 is the one that called it.
	 */
	public static StackTraceElement getHere(final int pLevelsUp) {
		final StackTraceElement[] stack = new Throwable().getStackTrace();
		// stack[0] is getHere itself, stack[1] its caller
		return stack[1 + pLevelsUp];
	}

}
