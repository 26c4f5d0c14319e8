/*
 * Expression visitor that records whether any visited table satisfies TableFilter.isMatch, and
 * whether no table was visited at all. It then wraps the built tree, the inner node and both flags
 * in a WrappedPlanNode. Only row elements and matching tables return true. Table sources forward
 * their table to the table visit, while predicates, joins, subqueries and parameters return false.
 */
package AlriFen;

/**
 * Wrapping visitor
 *
 */
class WrappingVisitor extends ExpressionVisitor {
	PlanNode inner;
	private boolean matched;
	private boolean initial = true;

	WrappingVisitor(PlanNode inner) {
		this.inner = inner;
	}

	@Override
	public PlanNode build(Repository repository) throws Exception {
		// The flags are read only after the base build, so they reflect every visit made while
		// building.
		PlanNode tree = super.build(repository);
		return new WrappedPlanNode(this.inner, tree, matched, initial);
	}

	@Override
	protected boolean visit(Element selector, Ordering order) {
		return selector instanceof RowElement;
	}

	@Override
	protected boolean visit(Table expr) {
		this.initial = false;  // cleared as soon as a table is visited
		boolean matches = expr != null && TableFilter.isMatch(expr.getCatalog(), expr.getSchema(), expr.getName());
		if (matches)
			this.matched = true;

		return matches;
	}

	@Override
	protected boolean visit(Predicate expr, Ordering order) {
		return false;
	}

	@Override
	protected boolean beginPredicate(Predicate expr) {
		return false;
	}

	@Override
	protected boolean endPredicate(Predicate expr) {
		return false;
	}

	@Override
	protected boolean endPredicate(Predicate expr, Ordering order) {
		return false;
	}

	@Override
	protected boolean visit(Join expr, Ordering order) {
		return false;
	}

	@Override
	protected boolean visit(TableSource expr, Ordering order) {
		// The table's match still sets matched, but the source itself always returns false.
		visit(expr.getTable());
		return false;
	}

	@Override
	protected boolean visit(SubQuery expr, Ordering order) {
		return false;
	}

	@Override
	protected boolean visit(Parameter expr) {
		return false;
	}

}
