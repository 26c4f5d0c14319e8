/*
 * Bundles an inner plan node with a second tree and two flags, all fixed at construction and read
 * through getters.
 */
package AlriFen;

/**
 * A plan node wrapped with the tree its visitor built.
 */
class WrappedPlanNode extends PlanNode {
	private final PlanNode inner, tree;
	private final boolean matched, initial;

	WrappedPlanNode(PlanNode inner, PlanNode tree, boolean matched, boolean initial) {
		this.inner = inner;
		this.tree = tree;
		this.matched = matched;
		this.initial = initial;
	}

	PlanNode getInner() {
		return inner;
	}

	PlanNode getTree() {
		return tree;
	}

	boolean isMatched() {
		return matched;
	}

	boolean isInitial() {
		return initial;
	}
}
