/*
 * Filters a repository's nodes into a new PlanNode, keeping their order. build dispatches each
 * node by its runtime type to an abstract hook and adds the node when the hook returns true.
 * Subclasses decide what is accepted. A node of none of the listed types is skipped.
 */
package AlriFen;

/**
 * Walks the nodes of a repository through the visit hooks and collects those accepted.
 */
abstract class ExpressionVisitor {
	public PlanNode build(Repository repository) throws Exception {
		PlanNode node = new PlanNode();
		// Fetched once and passed to every hook that takes an ordering.
		Ordering order = repository.getOrdering();

		for (Object n : repository.getNodes()) {
			boolean accepted = false;
			// If a node is an instance of several listed types, the first matching test wins.
			if (n instanceof Element)
				accepted = visit((Element) n, order);
			else if (n instanceof Table)
				accepted = visit((Table) n);
			else if (n instanceof Predicate) {
				Predicate p = (Predicate) n;
				// The non-short-circuit | runs all four predicate hooks, in this order, even after
				// one returns true; || would skip the rest.
				accepted = beginPredicate(p) | visit(p, order) | endPredicate(p) | endPredicate(p, order);
			} else if (n instanceof Join)
				accepted = visit((Join) n, order);
			else if (n instanceof TableSource)
				accepted = visit((TableSource) n, order);
			else if (n instanceof SubQuery)
				accepted = visit((SubQuery) n, order);
			else if (n instanceof Parameter)
				accepted = visit((Parameter) n);

			if (accepted)
				node.add(n);
		}
		return node;
	}

	protected abstract boolean visit(Element selector, Ordering order);

	protected abstract boolean visit(Table expr);

	protected abstract boolean visit(Predicate expr, Ordering order);

	protected abstract boolean beginPredicate(Predicate expr);

	protected abstract boolean endPredicate(Predicate expr);

	protected abstract boolean endPredicate(Predicate expr, Ordering order);

	protected abstract boolean visit(Join expr, Ordering order);

	protected abstract boolean visit(TableSource expr, Ordering order);

	protected abstract boolean visit(SubQuery expr, Ordering order);

	protected abstract boolean visit(Parameter expr);
}
