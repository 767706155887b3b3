package jc.lib.io.files.nio;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands out file access one at a time, so loaders read the disk one after the other, in the
 * order they asked. A waiting access can be cancelled by its file; it then returns invalid.
 */
public final class JcUFileAccessManager {

	public static final class Access implements AutoCloseable {
		private final File			mFile;
		private volatile boolean	mValid	= true;

		private Access(File pFile) {
			mFile = pFile;
		}

		/** False when the access was cancelled (or the waiting thread interrupted). */
		public boolean isValid() {
			return mValid;
		}

		/** Hands the access on to the next waiting thread. */
		@Override
		public void close() {
			synchronized (sLock) {
				if (sHolder != this) return;
				sHolder = null;
				sLock.notifyAll();
			}
		}
	}

	private static final Object				sLock		= new Object();
	private static final ArrayList<Access>	sWaiting	= new ArrayList<>();
	private static Access					sHolder		= null;

	/**
	 * Blocks until no other thread holds an access and all that asked before are served, or until
	 * the access is cancelled; a cancelled access holds nothing.
	 */
	public static Access getAccess(File pFile) {
		final Access access = new Access(pFile);
		synchronized (sLock) {
			sWaiting.add(access);
			try {
				while (access.mValid && (sHolder != null || sWaiting.get(0) != access)) sLock.wait();
			} catch (final InterruptedException e) {
				access.mValid = false;
				Thread.currentThread().interrupt();
			}
			sWaiting.remove(access);
			if (access.mValid) sHolder = access;
			sLock.notifyAll();
		}
		return access;
	}

	/** Makes every access to the file, waiting or held, invalid; the waiting ones return at once. */
	public static void cancelAccess(File pFile) {
		synchronized (sLock) {
			for (final Access a : sWaiting) {
				if (a.mFile.equals(pFile)) a.mValid = false;
			}
			if (sHolder != null && sHolder.mFile.equals(pFile)) sHolder.mValid = false;
			sLock.notifyAll();
		}
	}

	public static int getNumberOfWaitingThreads() {
		synchronized (sLock) {
			return sWaiting.size();
		}
	}

	public static String toString_() {
		synchronized (sLock) {
			final StringBuilder sb = new StringBuilder("JcUFileAccessManager[holder: ");
			sb.append(sHolder == null ? "-" : sHolder.mFile.toString());
			for (final Access a : sWaiting) sb.append("\n\twaiting: ").append(a.mFile);
			return sb.append("]").toString();
		}
	}
}
