/*
 * ISNULL function that evaluates through the base class and returns null when that yields null.
 * Otherwise it converts the value to the type resolved from its first argument.
 */
package AlriFen;

import java.util.List;

public final class IsNullFunction extends Function {

	private ColumnResult cachedType;

	public IsNullFunction(Expression expr, List<Argument> args) {
		super(expr, "ISNULL", args);
	}

	@Override
	public Object evaluate(EvalContext context,
			RowContext rowDefinitionContext) throws Exception {
		Object obj = super.evaluate(context, rowDefinitionContext);
		if (obj == null)
			return null;

		ColumnResult type = getType(context);

		return context.getConverter().convert(obj, type.typeCode, type.size,
				null);

	}

	@Override
	public ColumnResult getType(EvalContext context) throws Exception {
		// The type is resolved once per instance, and later calls reuse it even if they pass a
		// different context.
		if (cachedType == null)
			cachedType = getArgument(0).resolveType(context);

		return cachedType;
	}

}
