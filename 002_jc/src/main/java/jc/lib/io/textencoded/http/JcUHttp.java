package jc.lib.io.textencoded.http;

public class JcUHttp {

	/**
	 * Joins URL parts with exactly one "/" between them, e.g. ("https://", "host", "dir/", "/a")
	 * gives "https://host/dir/a".
	 */
	public static String join(String... pParts) {
		final StringBuilder sb = new StringBuilder();
		for (final String part : pParts) {
			final boolean endsSlash = sb.length() > 0 && sb.charAt(sb.length() - 1) == '/';
			final boolean startsSlash = part.startsWith("/");
			if (sb.length() > 0 && !endsSlash && !startsSlash) sb.append('/');
			sb.append(endsSlash && startsSlash ? part.substring(1) : part);
		}
		return sb.toString();
	}
}
