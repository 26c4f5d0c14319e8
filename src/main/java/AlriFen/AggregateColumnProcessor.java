package AlriFen;

import java.sql.Types;

/**
 * An aggregate column processor evaluates an aggregate value for each record.
 */
public class AggregateColumnProcessor extends AggregateColumn {
    
    /**
     * Indicates whether a missing value uses a null accumulator.
     */
    private boolean nullAsZero;
    
    /**
     * Initializes a new instance of the AggregateColumnProcessor class.     */
    public AggregateColumnProcessor(QueryContext parent, ReportDefinition queryDefn, Parameters opts,
            boolean useNullAsZeroValue) {
        // The flag only chooses which accumulator class getAccumulator creates for an index past
        // the end of the data.
        super(parent, queryDefn, opts);
        nullAsZero = useNullAsZeroValue;
    }
    
    /**
     * Sets the value in the row.
     * @param tag The tag of the column.
     * @param value The value.
     * @param ctx The context value.
     * @param defn The column definition associated with this value.
     * @param inline True if referenced in an expression.
     */
    @Override
    public void setValue(String tag, ValueHolder value, ValueHolder ctx,
            ValueHolder defn, boolean inline) throws Exception {
        // The three checks are independent, so one tag can be declared, declared inline and
        // declared grouped in the same call.
        if (defn == null) {
            declare(tag);
        }
        
        if (inline) {
            declareInline(tag);
        }
        
        if (getRecord().isGrouped()) {
            declareGrouped(tag);
        }
    }
    
    /**
     * Retrieves the accumulator at the given index, or a new one if there is none.
     * @param data   The accumulated values.
     * @param index  The index in the grouping level.
     * @param inline True if referenced in an expression (e.g "1 + SUM(SalesQuota)").
     * @return The accumulator.
     */
    @Override
    protected Accumulator getAccumulator(ValueList data, int index, boolean inline) {
        // An index past the end of the list yields a fresh accumulator that is not stored back
        // into data.
        if (data.size() <= index) {
            if (nullAsZero) {
                return new NullAccumulator();
            }
            return new SumAccumulator();
        }
        
        return (Accumulator)data.getItem(index);
    }
    
    /**
     * Returns the current aggregate value.
     * @param value The current accumulator.
     * @param rows  The rows that belong to the current group.
     * @return The current aggregate value.     * @throws java.lang.Exception Thrown when an unknown exception occurs.
     */
    @Override
    protected Result getResult(Accumulator value, Result rows) throws Exception {
        // The record must be a GroupRecord and the accumulator a SumAccumulator, or these casts
        // throw ClassCastException.
        GroupRecord row = (GroupRecord)getRecord();
        
        final int low = row.getLow();
        final int count = row.getCount();
        
        final boolean eod = isEndOfData();
        
        SumAccumulator acl = (SumAccumulator)value;
        // The group's low bound, row count and end-of-data flag are fed in, and the accumulator
        // itself is returned as the result.
        acl.accumulate(low, count, eod);
        return acl;
    }
    
    /* (non-Javadoc)
     * @see AlriFen.AggregateColumn#getTypeCode()
     */
    @Override
    public int getTypeCode() {
        // Results are reported as the JDBC BIGINT type.
        return Types.BIGINT;
    }
}
