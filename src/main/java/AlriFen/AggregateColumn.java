/*
 * Computes a column value per group. process records the current row and end-of-data flag, keeps
 * one Accumulator in slot 0 of data and adds each ordinary row's value to it. On a grouped record
 * it returns getResult, which by default hands on to transform. The default transform captures the
 * accumulator's value at that moment. Because Accumulator keeps only the latest value, the result
 * is the last value added.
 */
package AlriFen;

import java.sql.JDBCType;
import java.util.HashSet;
import java.util.Set;

/**
 * A column computed over the rows of each group. Rows come in group order: each row
 * goes to process, then the group's GroupRecord returns the group's result.
 */
public abstract class AggregateColumn {
    protected final QueryContext parent;
    protected final ReportDefinition definition;
    protected final Parameters options;
    protected final ValueList data = new ValueList();
    protected final Set<String> declared = new HashSet<>();
    protected final Set<String> inlined = new HashSet<>();
    protected final Set<String> grouped = new HashSet<>();
    private Record record;
    private boolean endOfData;

    public AggregateColumn(QueryContext parent, ReportDefinition definition, Parameters options) {
        this.parent = parent;
        this.definition = definition;
        this.options = options;
    }

    public void setValue(String tag, ValueHolder value, ValueHolder ctx, ValueHolder defn, boolean inline) throws Exception {
        declare(tag);
    }

    protected void declare(String tag) {
        declared.add(tag);
    }

    protected void declareInline(String tag) {
        inlined.add(tag);
    }

    protected void declareGrouped(String tag) {
        grouped.add(tag);
    }

    public Record getRecord() {
        return record;
    }

    protected boolean isEndOfData() {
        return endOfData;
    }

    protected Accumulator getAccumulator(ValueList data, int index, boolean inline) {
        // Reuses the item at index when data already holds one; otherwise it returns a new
        // Accumulator that the caller must store itself.
        return data.size() > index ? (Accumulator) data.getItem(index) : new Accumulator();
    }

    protected Result getResult(Accumulator value, Result rows) throws Exception {
        return transform(value, rows);
    }

    protected Result transform(Accumulator value, Result handler) throws Exception {
        Object v = value.getValue();
        return () -> v;
    }

    public int getTypeCode() {
        // Maps the definition's type name through the JDBCType enum; for example, "INTEGER" gives
        // java.sql.Types code 4. A name that is not a JDBCType constant makes valueOf throw
        // IllegalArgumentException.
        return JDBCType.valueOf(definition.getTypeName()).getVendorTypeNumber();
    }

    /** Takes a row's value, or, for a GroupRecord, returns the group's result. */
    public Result process(Record row, Object value, boolean eod) throws Exception {
        record = row;
        endOfData = eod;
        Accumulator acc = getAccumulator(data, 0, false);
        // Stores the accumulator only on the first call, so later calls find the same one at index
        // 0.
        if (data.isEmpty())
            data.add(acc);
        if (row.isGrouped())
            return getResult(acc, null);
        acc.add(value);
        return null;
    }
}
