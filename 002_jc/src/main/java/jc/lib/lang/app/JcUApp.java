/*
 * Keeps one process-wide JcApp in a static field, filled by the first JcApp constructor through
 * tryRegisterDefaultApp, and serves its dialog title and parent. The init overloads build a JcApp
 * from explicit arguments, from a plain int version, from a JcAppInfo annotation on a given class,
 * or from the annotation on the class named by a stack trace element. The accessors differ when
 * nothing is registered: some return null, others throw IllegalStateException.
 */
package jc.lib.lang.app;

import java.awt.Component;
import java.time.LocalDate;

import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.variable.JcLazyInit;

/**
 *
 * App Utilities
 *
 */
public class JcUApp {

	/**
	 * Null until the first JcApp is constructed and never reset afterwards, so later apps do not
	 * replace it.
	 */
	private static JcApp sApp = null;

	static void tryRegisterDefaultApp (final JcApp pApp) {
		// Check-then-set keeps the first app; any later JcApp is silently not registered.
		if (!isAppRegistered())
			sApp = pApp;
	}

	public static boolean isAppRegistered () {
		if (sApp == null) return false;
		else return true;
	}

	/** Makes sure some app was created, for verification that a JcApp is initiated somwhere in your code */
	public static JcApp ensureAppIsRegistered () {
		// Returns the registered app or throws IllegalStateException if no JcApp has been created
		// yet.
		return getRegisteredApp_Ex();
	}

	/** Returns app variable which hosts the registered app */
	public static JcApp getRegisteredApp () {
		return sApp;
	}

	/** Returns app variable or throws exception when it was not yet created */
	public static JcApp getRegisteredApp_Ex () {
		if (sApp == null) throw new IllegalStateException("App has not yet been initialized!");
		return sApp;
	}


	public static String getDefaultDialogTitle() {
		return getRegisteredApp_Ex().getDialogTitle();
	}
	/** Returns null if app is not yet registered */
	public static String getDefaultDialogTitle_noEx() {
		// This guard keeps getDefaultDialogTitle from throwing when no app is registered.
		if (!isAppRegistered())
			return null;
		return getDefaultDialogTitle();
	}
	public static Component getDefaultDialogParent() {
		if (!isAppRegistered())
			return null;
		// This may run the app's lazy parent getter on the first call.
		return getRegisteredApp_Ex().getDialogParent();
	}



	public static JcApp init (final String pTitle, final JcAppVersion pVersion, final LocalDate pPatchDate) {
		return new JcApp (pTitle, pVersion, null, pPatchDate);
	}
	public static JcApp init (final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate) {
		return new JcApp (pTitle, pVersion, pCustomDialogTitle, pPatchDate);
	}
	public static JcApp init (final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final Component pDefaultDialogParent) {
		return new JcApp (pTitle, pVersion, pCustomDialogTitle, pPatchDate, pDefaultDialogParent);
	}
	public static JcApp init (final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final JcLazyInit<Component> pDefaultDialogParentGetter) {
		return new JcApp (pTitle, pVersion, pCustomDialogTitle, pPatchDate, pDefaultDialogParentGetter);
	}
	public static JcApp init (final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final JcULambda.JcLambda_T<JcLazyInit<Component>>pDefaultDialogParentGetterLambda) {
		// The lambda is wrapped in a new JcLazyInit, which becomes the app's parent getter.
		return new JcApp (pTitle, pVersion, pCustomDialogTitle, pPatchDate, new JcLazyInit<Component>(pDefaultDialogParentGetterLambda));
	}


	public static JcApp init (final String pTitle, final int pVersion, final LocalDate pPatchDate) {
		// The int becomes the major number, with minor 0, security 0 and RELEASE_CANDIDATE, so 3
		// gives "3.0.0 RC".
		return new JcApp (pTitle, new JcAppVersion(pVersion), null, pPatchDate);
	}
	public static JcApp init (final Class<?> pClass) {
		final JcAppInfo appInfo = pClass.getAnnotation (JcAppInfo.class);
		// A class without JcAppInfo yields null, and no app is created or registered.
		if (appInfo == null) return null;
		return init2 (appInfo.aTitle(), appInfo.bVMjr(), appInfo.cVMnr(), appInfo.dVSec(), appInfo.eVState(), appInfo.fRelYr(), appInfo.gRelMth(), appInfo.hRelDy());
	}
	public static JcApp init () {
		try {
			final StackTraceElement loc   = JcUThread.getHere(1);
			// This loads the class named by the stack trace element from getHere(1) and reads its
			// JcAppInfo annotation.
			final Class<?> cls = Class.forName(loc.getClassName());
			return init (cls);
		} catch (final ClassNotFoundException e) {
			// If loading fails, the trace is printed and null is returned, so nothing is
			// registered.
			e.printStackTrace();
			return null;
		}
	}
	public static JcApp init2 (final String pTitle, final int pVersionMajor, final int pVersionMinor, final int pVersionSecurity, final JcEAppReleaseState pVersionReleaseState, final int pReleaseYear, final int pReleaseMonth, final int pReleaseDay) {
		// LocalDate.of throws DateTimeException for an invalid date such as month 13. Because this
		// happens before the JcApp constructor runs, nothing is registered.
		return init (pTitle, new JcAppVersion (pVersionMajor, pVersionMinor, pVersionSecurity, pVersionReleaseState), null, LocalDate.of(pReleaseYear, pReleaseMonth, pReleaseDay));
	}


}
