/*
 * Holds a parent expression, a name and an argument list. toString renders the call as name(arg1,
 * arg2).
 */
package AlriFen;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A function call; it evaluates to its first argument that is not null.
 */
public abstract class Function extends Expression {
	protected final Expression parent;
	protected final String name;
	private final List<Argument> args;

	protected Function(Expression parent, String name, List<Argument> args) {
		this.parent = parent;
		this.name = name;
		this.args = args;
	}

	public Argument getArgument(int i) {
		return args.get(i);
	}

	@Override
	public Object evaluate(EvalContext context, RowContext row) throws Exception {
		for (Argument a : args) {
			// Evaluation stops at the first non-null value, so later arguments are not evaluated;
			// an empty list gives null.
			Object v = a.evaluate(context, row);
			if (v != null)
				return v;
		}
		return null;
	}

	@Override
	public String toString() {
		// String.valueOf prints a null argument as null.
		return name + "(" + args.stream().map(String::valueOf).collect(Collectors.joining(", ")) + ")";
	}
}
