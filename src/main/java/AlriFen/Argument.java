/*
 * Wraps one Expression and passes type resolution, evaluation and toString straight to it, handing
 * over the context and, for evaluation, the current row.
 */
package AlriFen;

public class Argument {
	private final Expression expression;

	public Argument(Expression expression) {
		this.expression = expression;
	}

	public ColumnResult resolveType(EvalContext context) throws Exception {
		return expression.getType(context);
	}

	public Object evaluate(EvalContext context, RowContext row) throws Exception {
		return expression.evaluate(context, row);
	}

	@Override
	public String toString() {
		return expression.toString();
	}
}
