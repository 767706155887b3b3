package jc.lib.java.environment;

import java.awt.GraphicsEnvironment;

public class JcEnvironmentDesktop {

	/** True when there is no display, keyboard or mouse (or java.awt.headless is set). */
	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}

}
