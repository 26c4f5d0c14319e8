package AlriFen;

import java.util.List;

/**
* A RowNumberColumn defines a column that represents the row number within the current context.
*/
public final class RowNumberColumn extends ColumnDefinition {
	
	/**
	 * Initializes a new instance of the RowNumberColumn class.
	 * 
	 * @param parent	 Parent context for this column.
	 * @param columns	Column specifications passed to the base column.
	 */
	public RowNumberColumn(TableContext parent, List<ColumnSpec> columns) {
		super(parent, "_ROW_NUMBER_", columns);
	}

	/**
	 * Returns the row number of the current row.
	 * 
	 * @param row
	 *            The current row.
	 * 
	 * @param ctx
	 *            The evaluation context.
	 * 
	 * @return The row number.
	 * @throws Exception
	 */
	@Override
	public Object evaluate(Record row, EvalContext ctx) throws Exception {
		// Only ResultRecord rows are supported. Any other Record type throws ClassCastException.
		return ((ResultRecord)row).getRowNumber();
	}

    /**
     * Returns whether this is an aggregate column.
     * 
     * @return false
     */
    @Override
    public boolean isAggregate() {
        // The row number is read from each row, not accumulated across a group.
        return false;
    }
}
