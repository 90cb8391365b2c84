package app.layout.edgerouting;

import app.options.Options;
import app.table.LayoutGraph;

/**
 * Base of the layout modules: a named module with an option sheet, made once, that runs on a
 * LayoutGraph.
 */
public abstract class SelectionScopeModule {
	private final String name;
	private Options options;
	private LayoutGraph graph;

	protected SelectionScopeModule(String name) {
		this.name = name;
	}

	/**
	 * The name under which the module's option sheet is registered.
	 */
	public String getRegistry() {
		return name;
	}

	public Options getOptions() {
		// The sheet is made on the first call only. Later calls return that same sheet.
		if (options == null) {
			options = createOptions();
		}
		return options;
	}

	protected abstract Options createOptions();

	/**
	 * The graph of the current run, null between runs.
	 */
	public LayoutGraph getLayoutGraph() {
		return graph;
	}

	public void start(LayoutGraph graph) {
		this.graph = graph;
		// The finally clears the graph even when doLayout throws, so getLayoutGraph is null again
		// after every run.
		try {
			doLayout();
		} finally {
			this.graph = null;
		}
	}

	protected abstract void doLayout();
}
