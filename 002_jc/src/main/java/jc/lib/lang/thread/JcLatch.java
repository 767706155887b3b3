package jc.lib.lang.thread;

import java.util.concurrent.CountDownLatch;

/**
 * One-way gate: awaitRelease blocks until releaseLatch has been called once; after that it never blocks.
 */
public class JcLatch {

	private final CountDownLatch mLatch = new CountDownLatch(1);

	public void awaitRelease() throws InterruptedException {
		mLatch.await();
	}

	public void releaseLatch() {
		mLatch.countDown();
	}

}
