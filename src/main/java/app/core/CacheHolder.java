/*
 * Lazily creates one shared raw HashMap on the first getCache call and returns that same map
 * afterwards.
 */
package app.core;

import java.util.HashMap;

public abstract class CacheHolder {
	
	private static HashMap cache;
	
	public static HashMap getCache() {
		if (cache == null)
			cache = new HashMap();
		return cache;
	}
	
}
