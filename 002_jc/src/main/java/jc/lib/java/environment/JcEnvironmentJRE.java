/*
 * Reports the processor count available to the Java virtual machine.
 */
package jc.lib.java.environment;

public class JcEnvironmentJRE {

	public static int getAvailableProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}

}
