/*
 * Keeps one lazily created ConfigStore; setValues always stores the map on that single instance,
 * whichever object it is called through.
 */
package app.core;

import java.util.HashMap;

public class ConfigStore {
	private static ConfigStore instance;
	private HashMap values;
	
	public static ConfigStore getInstance() {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}
	
	public void setValues(HashMap values) {
		getInstance().values = values;
	}
}
