/*
 * Holds an Ordering and an array of nodes; the varargs array is stored as passed, so getNodes
 * exposes the same array to changes.
 */
package AlriFen;

class Repository {
	private final Ordering ordering;
	private final Object[] nodes;

	Repository(Ordering ordering, Object... nodes) {
		this.ordering = ordering;
		this.nodes = nodes;
	}

	Ordering getOrdering() {
		return ordering;
	}

	Object[] getNodes() {
		return nodes;
	}
}
