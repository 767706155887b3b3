package jc.lib.lang.app;

/**
 *
 * Container for app versions. See JcAppInfo for details.
 *
 */
public class JcAppVersion implements Comparable<JcAppVersion>{

	public final int mMajor;
	public final int mMinor;
	public final int mSecurity;
	public final JcEAppReleaseState mReleaseState;

	/** NOTE: Except for security, make sure all values start with 0 for proper compatibility (2.5 == 2.5.0 as it should be) */
	public JcAppVersion(final int pMajor, final int pMinor, final int pSecurity, final JcEAppReleaseState pReleaseState) {
		// Release state is mandatory because toString, equals and hashCode dereference it.
		if (pReleaseState == null) throw new IllegalArgumentException("State");
		mMajor = pMajor;
		mMinor = pMinor;
		mSecurity = pSecurity;
		mReleaseState = pReleaseState;
	}
	public JcAppVersion(final int pMajor, final int pMinor, final int pSecurity) 			{this (pMajor, pMinor, 					 pSecurity,JcEAppReleaseState.RELEASE_CANDIDATE);}
	public JcAppVersion(final int pMajor, final int pMinor) 								{this (pMajor, pMinor, 0,                JcEAppReleaseState.RELEASE_CANDIDATE);}
	public JcAppVersion(final int pMajor) 													{this (pMajor,         0, 0,                JcEAppReleaseState.RELEASE_CANDIDATE);}

	@Override
	public String toString() {
		// Example: 2.5.0 with STABLE_RELEASE yields "2.5.0" after trimming the trailing space.
		return  (mMajor + "." + mMinor + "." + mSecurity + " " + mReleaseState.mTag).trim(); //NOTE .trim() required to cover release states with an empty tag (ie JcEAppReleaseState.STABLE_RELEASE)
	}
	/**
	 * The security number appears twice; example 2.5.1 RC yields "2.5.1.2.1".
	 */
	public String toStringNumerical      () {return  (mMajor + "." + mMinor + "." + mSecurity + "." + mReleaseState.mID      + "." + mSecurity).trim();}
	/**
	 * Example: 2.5.1 BETA yields "2.5.1-b1".
	 */
	public String toStringAlphaNumerical () {return  (mMajor + "." + mMinor + "." + mSecurity + "-" + mReleaseState.mAlphaNum + mSecurity).trim();}

	@Override
	public boolean equals(final Object pObj) {
		if (! (pObj instanceof JcAppVersion)) return false;
		final JcAppVersion o = (JcAppVersion) pObj;
		if (mMajor        != o.mMajor)        return false;
		if (mMinor        != o.mMinor)        return false;
		if (mSecurity != o.mSecurity) return false;
		if (mReleaseState != o.mReleaseState) return false;
		return true;
	}

	/** Creates a hash code to identify and compare the version */
	@Override
	public int hashCode() {
		// Example: 2.5.1 BETA hashes to 2050101; minor at or above 100, or security at or above
		// 100, overlap the next field and break the ordering.
		return
				mMajor 		 * 1000000
			+	mMinor 		 *   10000
			+	mSecurity 		  *     100
			+	mReleaseState.mID *       1;
	}

	@Override
	public int compareTo(final JcAppVersion pOther) {
		// Sorts newest first: a higher version compares as smaller; a negative release ID can make
		// two different versions hash alike.
		return pOther.hashCode() - hashCode();
	}



}
