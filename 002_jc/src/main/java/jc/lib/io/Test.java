/*
 * Round-trip check for JcStreamBuffer: writes 22 random bytes into a buffer with 30-byte frames,
 * reads them back into a 44-byte array, and prints each pair, reporting positions that differ.
 * Since 22 bytes fit in one frame, the read returns 22 and positions 22 to 43 of the target stay
 * zero.
 */
package jc.lib.io;

class Test
{
	public static void run() {
		System.out.println("Starting...");

		try (JcStreamBuffer sb = new JcStreamBuffer(30)) {
			final int SIZE = 22;
			final byte[] buf = new byte[SIZE];
			for (int c = 0; c < buf.length; c++) {
				buf[c] = (byte) (int) (Math.random() * 256);
			}
			System.out.println("Bytes created: " + SIZE);

			System.out.println("Writing...");
			sb.write(buf, 0, SIZE);
			System.out.println("Bytes written to buffer: " + SIZE);
			final byte[] test1 = buf;

			System.out.println("Reading...");
			final byte[] test = new byte[SIZE * 2];
			final int read = sb.read(test);
			System.out.println("Bytes read from buffer: " + read);
			final byte[] test2 = test;

			System.out.println("Testing euqity:");
			for (int c = 0; c < SIZE; c++) {
				System.out.println(c + ":\t" + test1[c] + "\t" + test2[c]);
				if (test1[c] != test2[c]) {
					System.out.println("Error on pos " + c + ": buf=" + test1[c] + " test=" + test2[c]);
				}
			}
			for (int c = 0; c < test2.length; c++) {
				System.out.println(c + "\t" + test2[c]);
			}
			System.out.println("Check completed!");
		}
	}
}
