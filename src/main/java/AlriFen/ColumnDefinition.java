/*
 * Base for a column computed per row, holding its TableContext, name and column specs; subclasses
 * supply evaluate and say whether they aggregate.
 */
package AlriFen;

import java.util.List;

/**
 * A computed column.
 */
public abstract class ColumnDefinition {
	protected final TableContext parent;
	private final String name;
	protected final List<ColumnSpec> columns;

	protected ColumnDefinition(TableContext parent, String name, List<ColumnSpec> columns) {
		this.parent = parent;
		this.name = name;
		this.columns = columns;
	}

	public String getName() {
		return name;
	}

	public abstract Object evaluate(Record row, EvalContext ctx) throws Exception;

	public abstract boolean isAggregate();
}
