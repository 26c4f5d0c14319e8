/*
 * Exercises Selection, a set of comparison paths on one column term, by building selections over
 * Orders.Amount and asserting on their filter text after simplifying, combining with AND, OR and
 * NOT, projecting and splitting. The helpers p and sel build the paths and groups that every test
 * shares. JUnit's default per-method lifecycle recreates amt, schema and cmp for each test, which
 * matters because filterString changes amt's bounds and splitsIntegerRange changes the schema. The
 * last test checks how WrappingVisitor matches a repository's table source against the tables
 * registered in TableFilter.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.List;
import org.junit.jupiter.api.Test;

class SelectionTest {
	final Table orders = new Table("CData", "Sales", "Orders");
	final ColumnTerm amt = new ColumnTerm(new Field(orders, "Amount", false), Types.INTEGER);
	final Schema schema = new Schema();
	final BoolComparator cmp = new BoolComparator(schema);
	final Environment env = new Environment();
	static final Phase VP = Phase.ValuePropagation;
	static final ComparisonOperator GT = ComparisonOperator.BIGGER, GE = ComparisonOperator.BIGGER_EQUAL, LT = ComparisonOperator.SMALLER,
			LE = ComparisonOperator.SMALLER_EQUAL, EQ = ComparisonOperator.EQUAL;

	/**
	 * Builds a value-propagation path that compares the column with v, wrapped in a ColumnTerm.
	 */
	static Path p(Object v, ComparisonOperator op) {
		return new Path(new ColumnTerm(v), op, VP);
	}

	/**
	 * All paths go into one Group, so they are ANDed in the filter text: p(5, GE) and p(10, LT)
	 * give "Amount >= 5 AND Amount < 10".
	 */
	Selection sel(Path... paths) {
		Group g = new Group();
		g.addAll(List.of(paths));
		return new Selection(amt, g);
	}

	/**
	 * Each later selection adds only its first group to the first selection. That selection is
	 * changed in place and returned, so sel(sel(p(5, GT)), sel(p(3, GT))) holds two groups.
	 */
	Selection sel(Selection... groups) throws Exception {
		Selection s = groups[0];
		for (int i = 1; i < groups.length; i++)
			s.add(groups[i].get(0));
		return s;
	}

	@Test
	void filterString() throws Exception {
		assertEquals("Amount >= 5 AND Amount < 10", sel(p(5, GE), p(10, LT)).toFilterString());
		// The quote inside the string literal is doubled in the rendered text.
		assertEquals("Amount = 'O''Hara'", sel(p("O'Hara", EQ)).toFilterString());
		Comparison a = new Comparison(new Operand("a"), EQ, new Operand("1")), b = new Comparison(new Operand("b"), EQ, new Operand("2"));
		// The nested OR comparison gets parentheses when it sits under an AND.
		assertEquals("(a = 1 OR b = 2) AND a = 1", ConditionWriter.getInstance().write(new CompoundCondition(new CompoundCondition(a, LogicalOperator.Or, b), LogicalOperator.And, a)));
		// After setBounds, lower-bound comparisons render against ModifiedFrom and upper-bound
		// ones against ModifiedTo.
		amt.setBounds(new ColumnTerm(new Field(orders, "ModifiedFrom", false), Types.INTEGER), new ColumnTerm(new Field(orders, "ModifiedTo", false), Types.INTEGER));
		assertEquals("ModifiedFrom >= 5 AND ModifiedTo < 10", sel(p(5, GE), p(10, LT)).toFilterString());
	}

	@Test
	void simplifyMergesAndDropsContradictions() throws Exception {
		// Groups are alternatives: Amount > 5 OR Amount > 3 simplifies to the wider Amount > 3.
		Selection s = sel(sel(p(5, GT)), sel(p(3, GT)));
		s.simplify(env, cmp);
		assertEquals("Amount > 3", s.toFilterString());
		// < 5 OR >= 5 covers every value, so no constraint is left.
		s = sel(sel(p(5, LT)), sel(p(5, GE)));
		s.simplify(env, cmp);
		assertTrue(s.hasNoConstraints());
		s = sel(sel(p(5, ComparisonOperator.NOT_EQUAL)), sel(p(5, EQ)));
		s.simplify(env, cmp);
		assertEquals(0, s.size());
		// An Object literal that cannot be compared with the integer 3 makes and() return null.
		assertNull(sel(p(new Object(), GT)).and(sel(p(3, LT)), VP, env, cmp));
		// = 4 and > 4 cannot both hold, so the combined selection has no groups.
		assertEquals(0, sel(p(4, EQ), p(4, GT)).and(sel(p(9, LT)), VP, env, cmp).size());
		// >= 4 together with > 4 keeps the stricter > 4, and the duplicated <> 9 appears once.
		assertEquals("Amount > 4 AND Amount <> 9",
				sel(p(4, GE), p(4, GT)).and(sel(p(9, ComparisonOperator.NOT_EQUAL), p(9, ComparisonOperator.NOT_EQUAL)), VP, env, cmp).toFilterString());
	}

	@Test
	void combines() throws Exception {
		// Of the two upper bounds, the tighter <= 7 is kept.
		assertEquals("Amount > 3 AND Amount <= 7", sel(p(3, GT)).and(sel(p(8, LE), p(7, LE)), VP, env, cmp).toFilterString());
		assertEquals(0, sel(p(3, GT)).and(sel(p(2, LT)), VP, env, cmp).size());
		// = 4 already lies inside > 3, so OR absorbs it; = 1 lies outside and stays as a second
		// alternative.
		assertEquals("Amount > 3", sel(p(3, GT)).or(sel(p(4, EQ)), VP, env, cmp).toFilterString());
		assertEquals("Amount > 3 OR Amount = 1", sel(p(3, GT)).or(sel(p(1, EQ)), VP, env, cmp).toFilterString());
		// Negating the range [5, 10) gives its two complements.
		assertEquals("Amount < 5 OR Amount >= 10", sel(p(5, GE), p(10, LT)).negate(VP, env, cmp).toFilterString());
		// project keeps both paths of the single group.
		assertEquals(2, sel(p(3, GT), p(2, EQ)).project(VP).get(0).size());
	}

	@Test
	void splitsIntegerRange() throws Exception {
		Selection s = sel(p(1, GE), p(3, LE));
		// Without table dependencies naming Amount, splitting is refused with null. Once they are
		// set, the integer range 1..3 splits into one equality selection per value.
		assertNull(s.splitByTerm(cmp));
		schema.setDependencies(orders, new TableDependencies("Amount"));
		List<Selection> parts = s.splitByTerm(cmp);
		assertEquals(3, parts.size());
		assertEquals("Amount = 1", parts.get(0).toFilterString());
		assertEquals("Amount = 3", parts.get(2).toFilterString());
		ColumnTerm name = new ColumnTerm(new Field(orders, "Amount", false), Types.VARCHAR);
		Group g = new Group();
		g.addAll(List.of(p(1, GE), p(3, LE)));
		// The same range on a VARCHAR term is not split.
		assertNull(new Selection(name, g).splitByTerm(cmp));
	}

	@Test
	void wrappingVisitorMatchesTables() throws Exception {
		// Registers Orders with TableFilter, so the Orders source matches and the Customers source
		// does not. A repository built only from an ordering is reported as initial rather than
		// matched.
		TableFilter.add(null, null, "Orders");
		PlanNode inner = new PlanNode();
		RowElement row = new RowElement();
		WrappedPlanNode n = (WrappedPlanNode) new WrappingVisitor(inner)
				.build(new Repository(null, row, new Element(), new TableSource(orders), new Predicate()));
		assertTrue(n.isMatched());
		assertFalse(n.isInitial());
		assertSame(inner, n.getInner());
		assertEquals(List.of(row), n.getTree().getNodes());
		n = (WrappedPlanNode) new WrappingVisitor(inner).build(new Repository(null, new TableSource(new Table("CData", "Sales", "Customers"))));
		assertFalse(n.isMatched());
		assertFalse(n.isInitial());
		n = (WrappedPlanNode) new WrappingVisitor(inner).build(new Repository(Ordering.ASCENDING));
		assertFalse(n.isMatched());
		assertTrue(n.isInitial());
	}
}
