/*
 * A Cursor tied to one expression, one value holder and one table; the copy constructor shares all
 * three with the given cursor.
 */
package AlriFen;

/**
 * A cursor over the values of an expression on a table.
 */
public abstract class ExpressionCursor extends Cursor {
	private final Expression expression;
	protected final ValueHolder holder;
	protected final Table table;

	public ExpressionCursor(Expression expression, ValueHolder holder, Table table) {
		this.expression = expression;
		this.holder = holder;
		this.table = table;
	}

	protected ExpressionCursor(ExpressionCursor c) {
		this(c.expression, c.holder, c.table);
	}

	public Expression getExpression() {
		return expression;
	}

	public ReportDefinition getRow(int pos, int col) {
		// pos is not read; col indexes the table's column array directly, so a col out of range
		// throws.
		return table.getColumns()[col];
	}
}
