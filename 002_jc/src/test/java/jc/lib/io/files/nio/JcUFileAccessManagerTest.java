package jc.lib.io.files.nio;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** File access, as the loaders wait for it: one access at a time, in turn; a waiting access can be cancelled. */
public class JcUFileAccessManagerTest {

	@Test(timeout = 10_000)
	public void waitsInTurnCountsAndCancels() throws Exception {
		final File a = new File("a.jpg"), b = new File("b.jpg"), c = new File("c.jpg");
		final JcUFileAccessManager.Access held = JcUFileAccessManager.getAccess(a);
		assertTrue(held.isValid());
		final AtomicReference<JcUFileAccessManager.Access> gotB = new AtomicReference<>(), gotC = new AtomicReference<>();
		final Thread tb = new Thread(() -> gotB.set(JcUFileAccessManager.getAccess(b)));
		final Thread tc = new Thread(() -> gotC.set(JcUFileAccessManager.getAccess(c)));
		tb.start();
		waitForWaiting(1);
		tc.start();
		waitForWaiting(2);
		assertTrue(JcUFileAccessManager.toString_().contains("c.jpg"));

		JcUFileAccessManager.cancelAccess(b); // b returns at once, invalid
		tb.join();
		assertFalse(gotB.get().isValid());
		assertEquals(1, JcUFileAccessManager.getNumberOfWaitingThreads());
		gotB.get().close(); // holds nothing, so c still waits for a
		Thread.sleep(100);
		assertNull(gotC.get());

		held.close();
		tc.join();
		assertTrue(gotC.get().isValid());
		assertEquals(0, JcUFileAccessManager.getNumberOfWaitingThreads());
		gotC.get().close();
		try (JcUFileAccessManager.Access again = JcUFileAccessManager.getAccess(a)) {
			assertTrue(again.isValid());
		}
	}

	private static void waitForWaiting(int pCount) throws InterruptedException {
		while (JcUFileAccessManager.getNumberOfWaitingThreads() < pCount) Thread.sleep(10);
	}
}
