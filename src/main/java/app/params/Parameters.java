package app.params;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.options.OptionItem;

/**
 * An option sheet: options by key, in groups, each with a value that a caller may change.
 */
public class Parameters {
	private final String id;
	/**
	 * Insertion order is kept. Adding a key again replaces its item but keeps the key's first
	 * position.
	 */
	private final Map<String, OptionItem> items = new LinkedHashMap<>();
	private final Map<String, List<String>> groups = new LinkedHashMap<>();
	private final Map<String, int[]> ranges = new LinkedHashMap<>();
	private List<String> group;

	public Parameters(String id) {
		this.id = id;
	}

	/**
	 * The options added from now on belong to this group.
	 */
	public void addGroup(String name) {
		// Naming an existing group reopens it, and later options are appended to it.
		group = groups.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/**
	 * The keys of the group's options, in the order they were added.
	 */
	public List<String> getGroup(String name) {
		return groups.get(name);
	}

	protected OptionItem add(String key, Object value) {
		OptionItem item = new OptionItem(key, value);
		items.put(key, item);
		// Options added before the first addGroup belong to no group.
		if (group != null) {
			group.add(key);
		}
		return item;
	}

	public OptionItem addBoolean(String key, boolean value) {
		return add(key, value);
	}

	public OptionItem addInteger(String key, int value, int min, int max) {
		// Only addInteger records a range, and both ends are inclusive.
		ranges.put(key, new int[] { min, max });
		return add(key, value);
	}

	public OptionItem getItem(String key) {
		return items.get(key);
	}

	public Object get(String key) {
		// An unknown key throws NullPointerException.
		return items.get(key).getValue();
	}

	/**
	 * An integer option takes only values within its range.
	 */
	public void set(String key, Object value) {
		int[] range = ranges.get(key);
		// Example: with range 1 to 10, the value 0 throws and 10 is accepted. A non-Integer value
		// for a ranged key throws ClassCastException.
		if (range != null && ((Integer) value < range[0] || (Integer) value > range[1])) {
			throw new IllegalArgumentException(key + " must lie within " + range[0] + " and " + range[1] + ": " + value);
		}
		items.get(key).setValue(value);
	}

	public boolean getBoolean(String key) {
		return (Boolean) get(key);
	}

	public int getInteger(String key) {
		return (Integer) get(key);
	}
}
