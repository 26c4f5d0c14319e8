/*
 * Ordered list of arbitrary nodes; getNodes returns the live list, so callers see later additions
 * and can change it.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.List;

class PlanNode {
	private final List<Object> nodes = new ArrayList<>();

	void add(Object node) {
		nodes.add(node);
	}

	List<Object> getNodes() {
		return nodes;
	}
}
