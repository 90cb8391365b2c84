package app.options;

/**
 * Ties options of a sheet together: a target can be edited only while its source holds a value.
 */
public class OptionDependency {
	private final Options options;

	public OptionDependency(Options options) {
		this.options = options;
	}

	public void addDependency(OptionItem source, Object value, OptionItem target) {
		// value must not be null, because equals is called on it.
		Runnable update = () -> target.setEnabled(value.equals(options.get(source.getName())));
		source.addListener(update);
		// Run once now, so the target starts in the state that matches the source's current value.
		update.run();
	}
}
