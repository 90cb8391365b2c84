package layout.internal;

/**
 * The layout of a node label.
 */
public interface Crossing extends LabelSource {
}
