/*
 * Holds an application's title, version, optional custom dialog title, patch date and dialog
 * parent. Every constructor chains to the four-argument one, which offers the instance to JcUApp,
 * so the first JcApp built becomes the registered default. The dialog parent is given either
 * directly or through a lazy getter that is resolved on the first request and then cached.
 */
package jc.lib.lang.app;

import java.awt.Component;
import java.time.LocalDate;

import jc.lib.lang.variable.JcLazyInit;

/**
 *
 * Container for the working copy of a JcAppInfo
 *
 */
public class JcApp {

	public final String mTitle;
	public final JcAppVersion mVersion;
	public final String mDefaultDialogTitle;
	public final LocalDate mPatchDate;

	private Component mDefaultDialogParent = null;
	private JcLazyInit<Component> mDefaultDialogParentGetter = null;

	public JcApp(final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate) {
		mTitle = pTitle;
		mVersion = pVersion;
		mDefaultDialogTitle = pCustomDialogTitle;
		mPatchDate = pPatchDate;
		// Registration runs before the chaining constructors set the parent fields, and later
		// instances are ignored by tryRegisterDefaultApp.
		JcUApp.tryRegisterDefaultApp(this);
	}
	public JcApp(final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final Component pDefaultDialogParent) {
		this (pTitle, pVersion, pCustomDialogTitle, pPatchDate);
		mDefaultDialogParent = pDefaultDialogParent;
	}
	public JcApp(final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final JcLazyInit<Component> pDefaultDialogParentGetter) {
		this (pTitle, pVersion, pCustomDialogTitle, pPatchDate);
		mDefaultDialogParentGetter = pDefaultDialogParentGetter;
	}

	public String getTitle() {
		return mTitle;
	}

	public JcAppVersion getVersion() {
		return mVersion;
	}

	public String getDialogTitle() {
		// Without a custom title, "Tool" with version 1.2.0 RELEASE_CANDIDATE gives "Tool v1.2.0
		// RC (" followed by the patch date and ")".
		if (mDefaultDialogTitle != null) return mDefaultDialogTitle;
		else
		return mTitle + " v" + mVersion + " ("+mPatchDate+")";
	}

	public LocalDate getPatchDate() {
		return mPatchDate;
	}

	/** Fetches dialog parent lazy (may trigger a window creation event if not instantly defined) */
	public Component getDialogParent() {
		if (mDefaultDialogParent != null) return mDefaultDialogParent;
		else
			if (mDefaultDialogParentGetter != null) {
				// The getter's result is cached, so later calls skip it; if it yields null, the
				// getter is asked again on the next call.
				mDefaultDialogParent = mDefaultDialogParentGetter.getValue();
				return mDefaultDialogParent;
			}
		 return null;
	}

}
