/*
 * Tests membership exactly as SelectedIdFilter does, through the descriptor map and the id set.
 * Both are kept by reference rather than copied in the constructor, so later changes to them show
 * in later answers.
 */
package app.layout.edgerouting;

import java.util.Set;
import app.data.BooleanDataProvider;
import app.graph.DescriptorMap;
import app.layout.routing.Descriptor;

class SelectedIdMatchFilter extends BooleanDataProvider {
	private final Set selectedIds;
	private final DescriptorMap descriptorMap;
	private final SelectionScopeModule module;

	SelectedIdMatchFilter(final SelectionScopeModule module, final Set selectedIds, final DescriptorMap descriptorMap) {
		this.module = module;
		this.selectedIds = selectedIds;
		this.descriptorMap = descriptorMap;
	}
	
	public boolean getBool(final Object o) {
		return this.selectedIds.contains(((Descriptor)this.descriptorMap.get(o)).getId());
	}
}
