/*
 * Release stages ordered by mID from -3 to 4, which JcAppVersion adds into its hash and
 * comparison; mTag follows the version text and mAlphaNum is the short code.
 */
package jc.lib.lang.app;

public enum JcEAppReleaseState {

	TEST              (-3, "test", "t"),
	PROOF_OF_CONCEPT  (-2, "test", "c"),

	PRE_ALPHA         (-1, "pre-alpha", "p"),
	ALPHA             ( 0, "alpha", "a"),
	BETA              ( 1, "beta", "b"),
	RELEASE_CANDIDATE ( 2, "RC", "rc"),
	STABLE_RELEASE    ( 3, "", "r"),
	FINAL_RELEASE     ( 4, "", "r"),

	;


	public final int mID;
	public final String mTag;
	public final String mAlphaNum;

	JcEAppReleaseState (final int pID, final String pTag, final String pAlphaNum) {
		mID = pID;
		mTag = pTag;
		mAlphaNum = pAlphaNum;
	}

}
