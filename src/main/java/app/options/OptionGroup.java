/*
 * Collects options under shared display properties, in insertion order.
 */
package app.options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Options shown together, with properties such as "OptionGroup.title".
 */
public class OptionGroup {
	/**
	 * Setting a key again replaces its value; an unset key reads as null.
	 */
	private final Map<String, Object> properties = new HashMap<>();
	/**
	 * Keeps insertion order and allows duplicates; getItems returns this live list.
	 */
	private final List<OptionItem> items = new ArrayList<>();

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public OptionItem addOption(OptionItem item) {
		items.add(item);
		return item;
	}

	public List<OptionItem> getItems() {
		return items;
	}
}
