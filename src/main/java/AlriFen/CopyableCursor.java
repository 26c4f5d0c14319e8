/*
 * A cursor over an expression that keeps an enabled flag through copies. It renders itself as a
 * one-item expression list, reports itself as hidden, and rebuilds each row's column definition as
 * a result column that keeps the definition's name and type name.
 */
package AlriFen;

/**
 * CopyableCursor.
 *
 */
public class CopyableCursor extends ExpressionCursor implements Index {
	private boolean enabled;

	public CopyableCursor(boolean enabled, Expression expression,
			ValueHolder vh, Table index) {
		super(expression, vh, index);
		this.enabled = enabled;
	}

	private CopyableCursor(CopyableCursor c, boolean enabled) throws Exception {
		super(c);
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}

	@Override
	protected Cursor copy() throws Exception {
		// A copy keeps the same enabled value, so duplicated cursors behave alike.
		return new CopyableCursor(this, this.enabled);
	}

	@Override
	public StringBuilder appendTo(StringBuilder sb) throws Exception {
		SyncContext sc = SyncContext.getInstance();
		ExpressionList l = new ExpressionList<>();
		l.add(getExpression());
		return sb.append(sc.render(l));
	}

	@Override
	public boolean isHidden() {
		return true;

	}

	@Override
	public ResultColumn getRow(int pos, int col) {
		ReportDefinition cd = super.getRow(pos, col);
		return ResultColumn.create(pos, "", "", cd.getName(),
				cd.getTypeName(), cd);
	}
}
