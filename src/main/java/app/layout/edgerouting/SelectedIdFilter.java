/*
 * Answers whether an object's descriptor id is in a given set: it looks the object up in the
 * descriptor map, casts the result to Descriptor and tests the id against the set. A map value
 * that is not a Descriptor makes the cast throw ClassCastException.
 */
package app.layout.edgerouting;

import java.util.Set;
import app.data.BooleanDataProvider;
import app.graph.DescriptorMap;
import app.layout.routing.Descriptor;

class SelectedIdFilter extends BooleanDataProvider {
	private final Set selectedIds;
	private final DescriptorMap descriptorMap;
	private final SelectionScopeModule module;

	SelectedIdFilter(final SelectionScopeModule module, final Set selectedIds, final DescriptorMap descriptorMap) {
		this.module = module;
		this.selectedIds = selectedIds;
		this.descriptorMap = descriptorMap;
	}
	
	public boolean getBool(final Object o) {
		return this.selectedIds.contains(((Descriptor)this.descriptorMap.get(o)).getId());
	}
}
