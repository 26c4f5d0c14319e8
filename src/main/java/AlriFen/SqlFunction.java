/*
 * The base class for SQL functions: calling evaluate throws UnsupportedOperationException unless a
 * subclass overrides one of the two methods, and checkArgs enforces the range of argument counts.
 */
package AlriFen;

/**
 * A SQL function with its name, result type code and argument count range.
 */
public abstract class SqlFunction {
	protected final String name;
	protected final int typeCode, minArgs, maxArgs;

	public SqlFunction(String name, int typeCode, int minArgs, int maxArgs) {
		this.name = name;
		this.typeCode = typeCode;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	public Object evaluate(FunctionContext context, Object[] args) throws Exception {
		// The context is cast to RowSet, so a context of any other type throws ClassCastException.
		return evaluate((RowSet) context, args);
	}

	public Object evaluate(RowSet rows, Object[] args) throws Exception {
		throw new UnsupportedOperationException(name);
	}

	protected void checkArgs(Object[] args) {
		// A null array counts as zero arguments; with a range of 1 to 2, three arguments throw
		// IllegalArgumentException.
		int n = args == null ? 0 : args.length;
		if (n < minArgs || n > maxArgs)
			throw new IllegalArgumentException(name + " takes " + minArgs + " to " + maxArgs + " arguments, not " + n + ".");
	}

	protected void validateArguments(Object[] args) {
		checkArgs(args);
	}

	protected boolean isNull(Object v) {
		return v == null;
	}
}
