package app.graph;

/**
 * Gives each graph element its Descriptor.
 */
public interface DescriptorMap {
	Object get(Object element);
}
