/*
 * Stores columns in first-seen order, mapping each name to an ordinal that indexes parallel lists
 * of names and value lists, so one column can hold several values. setValue replaces a column's
 * values and addValue appends to them. clearValues empties the values but keeps the columns, while
 * clear drops everything.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of named columns, each with its values.
 */
public class DataRecord {
    private final Map<String, Integer> ordinals = new LinkedHashMap<>();
    private final List<String> names = new ArrayList<>();
    private final List<List<String>> values = new ArrayList<>();
    private boolean schemaMode;
    private String scope;

    public Map<String, Integer> getColumnOrdinals() {
        return ordinals;
    }

    public List<String> getColumnNames() {
        return names;
    }

    public int getValueCount(int ordinal) {
        // An ordinal past the end gives 0, so getValueAt returns null rather than throwing.
        return ordinal < values.size() ? values.get(ordinal).size() : 0;
    }

    public String getValueAt(int ordinal, int i) {
        return i < getValueCount(ordinal) ? values.get(ordinal).get(i) : null;
    }

    public String getValue(String name) {
        Integer ordinal = ordinals.get(name);
        // Only the column's first value is returned.
        return ordinal == null ? null : getValueAt(ordinal, 0);
    }

    public void setSchemaMode(boolean schemaMode) {
        this.schemaMode = schemaMode;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /** Appends a value; a new name takes the next ordinal, and a null value adds just the column. */
    public void addValue(String name, String value) {
        Integer ordinal = ordinals.get(name);
        if (ordinal == null) {
            ordinal = names.size();
            // Trims the values list to names.size(), so the list added next sits at this ordinal;
            // adding "a" and then "b" gives ordinals 0 and 1.
            values.subList(ordinal, values.size()).clear();
            ordinals.put(name, ordinal);
            names.add(name);
            values.add(new ArrayList<>());
        }
        if (value != null) {
            values.get(ordinal).add(value);
        }
    }

    public void setValue(String name, String value) {
        Integer ordinal = ordinals.get(name);
        if (ordinal != null) {
            // Because the values are cleared first, setValue with null leaves the column present
            // but empty.
            values.get(ordinal).clear();
        }
        addValue(name, value);
    }

    /** Clears the values and keeps the columns. */
    public void clearValues() {
        for (List<String> v : values) {
            v.clear();
        }
    }

    public void clear() {
        ordinals.clear();
        names.clear();
        values.clear();
    }
}
