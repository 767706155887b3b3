package jc.lib.io;

public class JcCloser {

	/**@return null if no Exception occured; else: The first occurring Exception*/
	public static Exception closeSilently(AutoCloseable... pCloseables) {
		try {
			close(pCloseables);
		}
		catch (Exception ex) {
			return ex;
		}
		return null;
	}

	/**Calls {@link AutoCloseable#close()} for all arguments; if a exceptions occurs it is stacked. The first stacked exception is then thrown.
	 * @throws Exception the first Exception thrown by {@link AutoCloseable#close()}*/
	public static void close(AutoCloseable... pAutoCloseables) throws Exception {
		Exception e = null;
		// A null argument makes ac.close() throw NullPointerException, which is caught and
		// recorded like any close failure.
		for (AutoCloseable ac : pAutoCloseables) {
			try {
				ac.close();
			}
			catch (Exception e2) {
				//only primary exception will be thrown.
				if (e == null)
					e = e2;
			}
		}
		if (e != null)
			throw e;
	}

}
