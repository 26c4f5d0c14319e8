/*
 * Checks single SQL functions and result-column helpers by calling them directly with hand-built
 * arguments. The subjects are ASCII, SCOPE_IDENTITY, a UTC conversion, ISNULL, a message-format
 * function, the row number column, a sum aggregate, a pass-through column, a last-N-weeks date
 * range, upsert cloning and a copyable cursor. The lit helper supplies expressions with a fixed
 * value, type and SQL text, so functions that read argument types can be tested without a parser.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class SqlFunctionsTest {
	/**
	 * Orders has a VARCHAR Name and an INTEGER OrderID, the column flagged true. SCOPE_IDENTITY
	 * and the cursor test both read OrderID.
	 */
	static final Table ORDERS = new Table("CData", "dbo", "Orders", new ReportDefinition("Name", "VARCHAR", false),
			new ReportDefinition("OrderID", "INTEGER", true));

	/**
	 * A constant expression: getType reports type and size, and toString gives sql, which ISNULL
	 * uses when it renders itself.
	 */
	static Expression lit(Object v, int type, int size, String sql) {
		return new Expression() {
			public Object evaluate(EvalContext c, RowContext r) {
				return v;
			}

			public ColumnResult getType(EvalContext c) {
				return new ColumnResult(type, size);
			}

			public String toString() {
				return sql;
			}
		};
	}

	@Test
	void ascii() throws Exception {
		AsciiFunction f = new AsciiFunction();
		FunctionContext ctx = new FunctionContext(null);
		// Expects the code of the first character, 0 for an empty string and null for null. A
		// number is read through its text, so 123 gives 49 for '1', and a second argument is
		// rejected.
		assertEquals(65, f.evaluate(ctx, new Object[] { "A" }));
		assertEquals(0, f.evaluate(ctx, new Object[] { "" }));
		assertNull(f.evaluate(ctx, new Object[] { null }));
		assertEquals(49, f.evaluate(ctx, new Object[] { 123 }));
		assertThrows(IllegalArgumentException.class, () -> f.evaluate(ctx, new Object[] { "a", "b" }));
	}

	@Test
	void scopeIdentity() throws Exception {
		ScopeIdentityFunction f = new ScopeIdentityFunction();
		Connection c = new Connection(new HashMap<>(), ORDERS);
		// With no last insert there is nothing to return. After an insert into dbo.Orders, OrderID
		// from the inserted row comes back as stored, the string "42". An insert with an empty
		// table name gives null, and so does a plain DataConnection, which records no inserts.
		assertNull(f.evaluate(new FunctionContext(c), new Object[0]));
		ItemFields row = new ItemFields();
		row.setField("OrderID", "42");
		c.setLastInsert(new InsertInfo("CData", "dbo", "Orders", List.of(row)));
		assertEquals("42", f.evaluate(new FunctionContext(c), new Object[0]));
		c.setLastInsert(new InsertInfo("CData", "dbo", "", List.of(row)));
		assertNull(f.evaluate(new FunctionContext(c), new Object[0]));
		assertNull(f.evaluate(new FunctionContext(new DataConnection(new HashMap<>(), ORDERS)), new Object[0]));
	}

	@Test
	void utcDate() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Fixes the default zone so the local-to-UTC shift is known: 10:00 in New York in January,
		// at UTC-5, becomes 15:00. The finally block restores the zone so other tests are
		// unaffected.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			UtcDateFunction f = new UtcDateFunction();
			FunctionContext ctx = new FunctionContext(null);
			assertEquals("2024-01-15 15:00:00", f.evaluate(ctx, new Object[] { "2024-01-15 10:00:00" }).toString());
			// Non-string or unparsable input gives null. A null argument array returns the current
			// UTC time, checked to within one second.
			assertNull(f.evaluate(ctx, new Object[] { 42 }));
			assertNull(f.evaluate(ctx, new Object[] { "nope" }));
			Instant now = LocalDateTime.parse(f.evaluate(ctx, null).toString().replace(' ', 'T')).toInstant(ZoneOffset.UTC);
			assertTrue(Duration.between(now, Instant.now()).abs().getSeconds() <= 1);
			assertThrows(IllegalArgumentException.class, () -> f.evaluate(ctx, new Object[] { "a", "b" }));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void isNullConvertsToFirstArgumentType() throws Exception {
		EvalContext ec = new EvalContext();
		// The second argument is converted to the first's type and size, so VARCHAR (12) size 3
		// cuts "abcdef" to "abc". INTEGER (4) turns "42" into 42, and two nulls give null.
		IsNullFunction f = new IsNullFunction(null, List.of(new Argument(lit(null, 12, 3, "Code")), new Argument(lit("abcdef", 12, 6, "'abcdef'"))));
		assertEquals("abc", f.evaluate(ec, new RowContext()));
		assertEquals("ISNULL(Code, 'abcdef')", f.toString());
		assertEquals(42, new IsNullFunction(null, List.of(new Argument(lit(null, 4, 10, "A")), new Argument(lit("42", 12, 2, "B")))).evaluate(ec, null));
		assertNull(new IsNullFunction(null, List.of(new Argument(lit(null, 4, 10, "A")), new Argument(lit(null, 12, 2, "B")))).evaluate(ec, null));
	}

	@Test
	void singleArgFormats() throws Exception {
		SingleArgFunction f = new SingleArgFunction();
		// The single parameter acts as a MessageFormat pattern with no arguments: the doubled
		// quote becomes one quote and {0} is left as is.
		assertEquals("It's {0}", f.execute(new String[] { "It''s {0}" }));
		assertEquals("SingleArgFunction: You must set one parameter.", assertThrows(ExportException.class, () -> f.execute(new String[] { "a", "b" })).getMessage());
	}

	@Test
	void rowNumberColumn() throws Exception {
		RowNumberColumn c = new RowNumberColumn(null, null);
		// The row number is the record's own index, 3.
		assertEquals(3, c.evaluate(new ResultRecord(3), new EvalContext()));
		assertEquals("_ROW_NUMBER_", c.getName());
		assertFalse(c.isAggregate());
	}

	@Test
	void aggregateSumsGroups() throws Exception {
		// Runs once for each nullAsZero setting. Nulls among the values are skipped, so 5 + 7
		// gives 12 as a long. A group of only nulls gives 0 when nullAsZero is set and null
		// otherwise.
		for (boolean nullAsZero : new boolean[] { false, true }) {
			AggregateColumnProcessor p = new AggregateColumnProcessor(null, null, null, nullAsZero);
			p.process(new ResultRecord(0), 5, false);
			p.process(new ResultRecord(1), null, false);
			p.process(new ResultRecord(2), 7, false);
			assertEquals(12L, p.process(new GroupRecord(0, 3), null, false).getValue());
			p.process(new ResultRecord(3), null, false);
			p.process(new ResultRecord(4), null, false);
			assertEquals(nullAsZero ? 0L : null, p.process(new GroupRecord(3, 2), null, true).getValue());
			// -5 is java.sql.Types.BIGINT, which matches the long sums.
			assertEquals(-5, p.getTypeCode());
			p.setValue("S", null, null, null, true);
			// setValue with its last flag true is expected to record the name in all three lists.
			assertTrue(p.declared.contains("S") && p.inlined.contains("S") && p.grouped.contains("S"));
		}
	}

	@Test
	void passThroughReturnsLiveValue() throws Exception {
		PassThroughOperator op = new PassThroughOperator(null, new ReportDefinition("Region", "VARCHAR", false), null);
		op.process(new ResultRecord(0), "East", false);
		// The returned Result reads the operator's latest value, so a later process call changes
		// what it gives. Type 12 is VARCHAR.
		Result r = op.process(new GroupRecord(0, 1), null, false);
		assertEquals("East", r.getValue());
		op.process(new ResultRecord(1), "West", false);
		assertEquals("West", r.getValue());
		assertEquals(12, op.getTypeCode());
	}

	@Test
	void lastNWeeks() {
		// With N = 2, the end is expected at midnight on the latest Sunday at or before now, and
		// the start 14 days earlier.
		LastNWeeksPeriod p = new LastNWeeksPeriod(new Formula(2, new DateFormatter("yyyy-MM-dd HH:mm:ss")));
		assertEquals("LAST_N_WEEKS", p.getName());
		TypedValue start = p.createStart(), end = p.createEnd();
		assertEquals(ValueType.DATETIME, end.getType());
		LocalDateTime e = LocalDateTime.parse(end.getValue().replace(' ', 'T'));
		LocalDateTime now = LocalDateTime.now();
		assertEquals(java.time.DayOfWeek.SUNDAY, e.getDayOfWeek());
		assertEquals(e.toLocalDate().atStartOfDay(), e);
		assertTrue(!e.isAfter(now) && now.isBefore(e.plusDays(7)));
		assertEquals(e.minusDays(14), LocalDateTime.parse(start.getValue().replace(' ', 'T')));
	}

	@Test
	void upsertClones() throws Exception {
		OperationInfo info = new OperationInfo();
		UpsertOperation u = new UpsertOperation(info);
		// clone gives a new object that carries the operation name and the same info and session
		// references.
		UpsertOperation c = (UpsertOperation) u.clone();
		assertNotSame(u, c);
		assertEquals("UPSERT", c.operationName);
		assertSame(info, c.info);
		SyncSession s = new SyncSession();
		assertSame(s, ((UpsertOperation) new UpsertOperation(s, info).clone()).session);
	}

	@Test
	void copyableCursor() throws Exception {
		Expression upper = lit(null, 12, 0, "UPPER(Name)");
		CopyableCursor cc = new CopyableCursor(false, upper, new ValueHolder(), ORDERS);
		// appendTo adds the expression's SQL text after whatever the builder already holds.
		assertEquals("IX:UPPER(Name)", cc.appendTo(new StringBuilder("IX:")).toString());
		assertTrue(cc.isHidden());
		// getRow(2, 1) is expected to describe OrderID, the table's second column, with ordinal 2
		// and empty catalog and table names.
		ResultColumn col = cc.getRow(2, 1);
		assertEquals("OrderID", col.getName());
		assertEquals("INTEGER", col.getTypeName());
		assertEquals(2, col.ordinal);
		assertEquals("", col.catalog);
		assertEquals("", col.table);
		// The copy shares the expression but is not enabled.
		CopyableCursor copy = (CopyableCursor) cc.copy();
		assertNotSame(cc, copy);
		assertFalse(copy.getEnabled());
		assertSame(upper, copy.getExpression());
	}
}
