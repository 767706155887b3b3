package jc.lib.lang;

import java.util.HashMap;
import java.util.Map;

public class JcUMap {

	
	
	/** Inverts the references such that all values point to the initial key and vice versa. */
	public static <T,U> Map<U, T> invert (final Map<T, U> pMap) {
		final Map<U, T> newMap = new HashMap<>();
		for (final Map.Entry<T, U> pair : pMap.entrySet()) {
			// Values that repeat collapse to one key; whichever entry the HashMap iterates last
			// wins.
			newMap.put (pair.getValue(), pair.getKey());
		}
		return newMap;
	}
	
	
	
	/** Adds all given items to a HashMap using the given JcLambda_TrU to determine the map key.<br>
	 * In case the pItems contains same-key-items the behavior is determined by pThrowExOnNonUnique. */
	public static <K,V> HashMap<K,V> toMap (final Iterable<V> pItems, final JcULambda.JcLambda_TrU<V, K> pGetKeyLambda, final boolean pThrowExOnNonUnique) {
		final HashMap<K, V> ret = new HashMap<>();
		for (final V v : pItems) {
			final K k = pGetKeyLambda.run (v);
			// A null key from the lambda is allowed, as HashMap accepts null keys.
			final V old = ret.put(k, v);
			// A duplicate key whose earlier value was null slips past this check, since put
			// returns null for it.
			if (pThrowExOnNonUnique && old != null) {
				throw new IllegalArgumentException ("Non-unique key encountered: '" + k + "'->'" + v + "'");
			}
		}
		return ret;
	}
	/** 
	 * Adds all given items to a HashMap using the given JcLambda_TrU to determine the map key. (DEFAULT: pThrowExOnNonUnique=TRUE) <br>
	 * Throws IllegalArgumentException if pItems contains non unique members
	 */
	public static <K,V> HashMap<K,V> toMap (final Iterable<V> pItems, final JcULambda.JcLambda_TrU<V, K> pGetKeyLambda) {
		return toMap(pItems, pGetKeyLambda, true);
	}

	
	/** Same as toMap, except duplicate keys just override the previous value. (multi map, but overwrite only)   */
	public static <K, V> HashMap<K, V> toMultiMap (final Iterable<V> pItems, final JcULambda.JcLambda_TrU<V, K> pGetKeyLambda){
		final HashMap<K,V> ret = new HashMap<>();
		for (final V v : pItems) {
			final K k = pGetKeyLambda.run (v);
			// Later items silently replace earlier ones with the same key; each key keeps only one
			// value.
			ret.put (k, v);
		}
		return ret;
	}


	
	
	
	
}
