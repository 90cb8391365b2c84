package layout.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A Layouter that chains calls through several layouters.
 */
public class LayouterChain extends AbstractLayouter {
	/**
	 * Holds Layouter instances in call order; layouterAt casts each entry, so anything else added
	 * here fails at layout time.
	 */
	private List layouters;
	
	/**
	 * Creates an empty LayouterChain.
	 */
	public LayouterChain() {
		layouters = new ArrayList();
	}
	
	/**
	 * Creates a LayouterChain that will invoke the specified
	 * Layouters.
	 */
	public LayouterChain(Layouter layouter0, Layouter layouter1) {
		// Index 0 is called first, so layouter0 runs ahead of layouter1.
		this();
		this.layouters.add(layouter0);
		this.layouters.add(layouter1);
	}
	
	/**
	 * Prepends the specified Layouter to this LayouterChain.
	 * @param layouter the Layouter to prepend.
	 */
	public void prepend(Layouter layouter) {
		this.layouters.add(0, layouter);
	}
	
	/**
	 * @return the Layouters that this Layouter uses.
	 */
	public List getLayouters() {
		// The live list is returned, so changes made through it alter the chain directly.
		return this.layouters;
	}
	
	/**
	 * Adds the specified Layouter to this LayouterChain.
	 * @param layouter the Layouter to add.
	 */
	public void add(Layouter layouter) {
		this.layouters.add(layouter);
	}

	/**
	 * The links are rebuilt on every call, so layouters added or reordered since the last call
	 * take effect. An empty chain throws at index -1.
	 */
	public boolean canLayout(Network graph) {
		// link each layouter to its successor and the last one to the terminal
		int i = 0;
		while (true) {
			if (i < layouters.size() - 1) {
				layouterAt(i).setNext(layouterAt(i + 1));
				i++;
				if (Network.flag) {
					break;
				}
				continue;
			}
			// The last layouter hands off to the terminal, not back into the chain.
			layouterAt(layouters.size() - 1).setNext(getTerminal());
			break;
		}
		return layouterAt(0).canLayout(graph);
	}

	/**
	 * Same linking as canLayout; doLayout cannot run on a chain that canLayout has not seen.
	 */
	public void doLayout(Network graph) {
		// link each layouter to its successor and the last one to the terminal
		int i = 0;
		while (i < layouters.size() - 1) {
			layouterAt(i).setNext(layouterAt(i + 1));
			i++;
			if (Network.flag) {
				return;
			}
			if(Network.flag) {
				break;
			}
		}
		layouterAt(layouters.size() - 1).setNext(getTerminal());
		layouterAt(0).doLayout(graph);
	}
	
	private Layouter layouterAt(int index) {
		return ((Layouter) this.layouters.get(index));
	}
}
