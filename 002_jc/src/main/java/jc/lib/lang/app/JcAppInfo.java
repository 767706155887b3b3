package jc.lib.lang.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Annotation with as much info as possible to identify a applications version.
 * !! make sure those values and defs arent changed in the value once something is out there,
 * 	as this will cause problems for the identification of the application
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JcAppInfo {

	/** This should be a nice label (ie with whitespace), not a package label (ie com.adobe.reader)  */
	String aTitle();

	/**
	 * Major, minor and security version parts, in that order, passed as-is into JcAppVersion.
	 */
	int bVMjr();
	int cVMnr();
	int dVSec();

	JcEAppReleaseState eVState();

	/**
	 * Year, month and day of the release date; they must form a valid LocalDate or init fails.
	 */
	int fRelYr();
	int gRelMth();
	int hRelDy();

}
