package jc.lib.lang.thread.event;

import java.util.concurrent.CopyOnWriteArrayList;

import jc.lib.lang.JcULambda.JcLambda_T;
import jc.lib.lang.thread.JcUThread;

/**
 * Listeners are called in the order they were added; they may be added from any thread.
 */
public class JcEvent<T> {

	private final CopyOnWriteArrayList<JcLambda_T<T>> mListeners = new CopyOnWriteArrayList<>();

	public void addListener(final JcLambda_T<T> pListener) {
		mListeners.add(pListener);
	}

	/** Calls all listeners in the calling thread. */
	public void trigger(final T pSource) {
		for (final JcLambda_T<T> l : mListeners) {
			l.run(pSource);
		}
	}

	/** Calls all listeners in a new daemon thread and returns at once. */
	public void triggerInOwnThread(final T pSource) {
		JcUThread.startDaemonThread(getClass(), () -> trigger(pSource));
	}

}
