package jc.lib.lang;

public enum JcETriState {
	TRUE, FALSE, UNKNOWN;

	/** A null state counts as not true. */
	public static boolean isTrue(final JcETriState pState) {
		return pState == TRUE;
	}
}
