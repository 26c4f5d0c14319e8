package AlriFen;

/**
 * An expression; toString gives its SQL text.
 */
public abstract class Expression {
	/**
	 * Row-level evaluation, against the given evaluation context.
	 */
	public abstract Object evaluate(EvalContext context, RowContext row) throws Exception;

	public abstract ColumnResult getType(EvalContext context) throws Exception;
}
