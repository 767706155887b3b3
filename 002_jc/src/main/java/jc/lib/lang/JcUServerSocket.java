package jc.lib.lang;

import java.net.ServerSocket;

/**
 * Helper functions to deal with java.net.ServerSocket
 *
 */
public class JcUServerSocket {

	public static int getLocalOpenPort (int...pTestPortsFirst) {
		for (final int port : pTestPortsFirst) {
			if (isLocalPortOpen (port)) return port;
		}
		while (true) {
			// Yields 1 to 65534; port 0, which binds any free port, names no fixed port.
			final int port = (int) (Math.random() * 65534) + 1;
			if (isLocalPortOpen(port)) return port;
		}
		
	}
	
	/** Checks whether a server socket can be bound to the given local port */
	public static boolean isLocalPortOpen (final int pTestPort) {
		// Binding and closing immediately only proves the port was free at that moment; another
		// process may take it before the caller binds.
		try (
				ServerSocket ss = new ServerSocket (pTestPort);
				) {
		} catch (final Exception e) {
			return false;
		}
		return true;
	}

	
}
