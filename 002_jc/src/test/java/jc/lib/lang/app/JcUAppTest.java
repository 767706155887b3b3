/*
 * Checks how JcUApp builds a JcApp, either from the JcAppInfo annotation of the calling class or
 * from explicit arguments, and how JcAppVersion orders and prints versions.
 */
package jc.lib.lang.app;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The annotation's title, version 2.5.1, BETA state and release date are combined into the
 * expected dialog title "Test App v2.5.1 beta (2021-03-04)".
 */
@JcAppInfo(aTitle = "Test App", bVMjr = 2, cVMnr = 5, dVSec = 1, eVState = JcEAppReleaseState.BETA, fRelYr = 2021, gRelMth = 3, hRelDy = 4)
public class JcUAppTest {

	@Test
	public void initFromAnnotatedCaller() {
		final JcApp app = JcUApp.init(); // finds this class through the caller's stack frame
		assertNotNull(app);
		assertEquals("Test App", app.getTitle());
		assertEquals("Test App v2.5.1 beta (2021-03-04)", app.getDialogTitle());
		assertTrue(JcUApp.isAppRegistered());
		assertNotNull(JcUApp.getDefaultDialogTitle_noEx());
		// A class without the annotation gives null rather than an app.
		assertNull(JcUApp.init(String.class)); // not annotated

		// An explicit dialog title is used as it is, without version or date.
		final JcApp custom = JcUApp.init("X", new JcAppVersion(1), "Custom", LocalDate.of(2020, 1, 2));
		assertEquals("Custom", custom.getDialogTitle());

		final JPanel parent = new JPanel();
		final int[] calls = { 0 };
		// The parent supplier is not called at init. It runs once, on the first getDialogParent,
		// and its result is kept afterwards.
		final JcApp lazy = JcUApp.init("X", new JcAppVersion(1), null, LocalDate.of(2020, 1, 2), li -> { calls[0]++; li.setValue(parent); });
		assertEquals(0, calls[0]);
		assertSame(parent, lazy.getDialogParent());
		assertSame(parent, lazy.getDialogParent());
		assertEquals(1, calls[0]);
	}

	@Test
	public void versionOrderingNewestFirst() {
		final JcAppVersion v100 = new JcAppVersion(1), v251b = new JcAppVersion(2, 5, 1, JcEAppReleaseState.BETA),
				v251s = new JcAppVersion(2, 5, 1, JcEAppReleaseState.STABLE_RELEASE), v2100 = new JcAppVersion(2, 10);
		final List<JcAppVersion> list = new ArrayList<>(Arrays.asList(v251b, v100, v2100, v251s));
		// Sorting puts the newest first. 2.10 comes before 2.5.1 because parts compare as numbers,
		// and a stable 2.5.1 comes before its beta.
		Collections.sort(list);
		assertEquals(Arrays.asList(v2100, v251s, v251b, v100), list);
		assertEquals(new JcAppVersion(2, 5), new JcAppVersion(2, 5, 0, JcEAppReleaseState.RELEASE_CANDIDATE));
		assertEquals("2.5.1", v251s.toString());
		assertEquals("2.5.1 beta", v251b.toString());
		assertEquals("2.5.1-b1", v251b.toStringAlphaNumerical());
	}
}
