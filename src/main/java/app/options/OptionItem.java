package app.options;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of a sheet: its key, its value and whether it can be edited now.
 */
public class OptionItem {
	private final String name;
	private Object value;
	private boolean enabled = true;
	private final List<Runnable> listeners = new ArrayList<>();

	public OptionItem(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Listeners run on every set, even when the value does not change, in the order they were
	 * added.
	 */
	public void setValue(Object value) {
		this.value = value;
		listeners.forEach(Runnable::run);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Does not run the listeners; only setValue does.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The listener runs after each change of the value.
	 */
	public void addListener(Runnable listener) {
		listeners.add(listener);
	}
}
