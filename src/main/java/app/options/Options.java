package app.options;

import app.params.Parameters;

/**
 * The option sheet of a layout module, registered under the module's name.
 */
public class Options extends Parameters {
	public Options(String registry) {
		super(registry);
	}

	/**
	 * The value is the name of the selected choice.
	 */
	public OptionItem addChoice(String key, String[] choices, int selected) {
		// A selected index outside the array throws ArrayIndexOutOfBoundsException. The stored
		// value is the choice's string.
		return add(key, choices[selected]);
	}

	public OptionItem addDouble(String key, double value) {
		return add(key, value);
	}

	public OptionItem addInt(String key, int value) {
		return add(key, value);
	}

	public String getString(String key) {
		return (String) get(key);
	}

	public double getDouble(String key) {
		// Any Number works here, so an option added with addInt can be read as a double.
		return ((Number) get(key)).doubleValue();
	}
}
