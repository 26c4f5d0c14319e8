/*
 * Gives a reader string properties, named objects and one working DataRecord. pushRow copies the
 * record's valued columns into an ordered map, appends it to rows, and clears the record for the
 * next row.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The properties and objects a reader runs with, and the rows it pushes.
 */
public class DataRowset {
    private final ItemFields properties = new ItemFields();
    /**
     * Hashtable rejects null keys and values, so setObject with either null throws
     * NullPointerException.
     */
    private final Hashtable<String, Object> objects = new Hashtable<>();
    private final DataRecord record = new DataRecord();
    private final List<Map<String, String>> rows = new ArrayList<>();

    public ItemFields getProperties() {
        return properties;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public String getPropertyAt(String name, int i) {
        return properties.getAt(name, i);
    }

    public Object getObject(String name) {
        return objects.get(name);
    }

    public void setObject(String name, Object value) {
        objects.put(name, value);
    }

    public DataRecord getRecord() {
        return record;
    }

    public void setValue(String name, String value) {
        record.setValue(name, value);
    }

    /** Outputs the record's valued columns as a row and clears the record. */
    public void pushRow() {
        Map<String, String> row = new LinkedHashMap<>();
        for (String name : record.getColumnNames()) {
            // Only each column's first value goes into the row, and columns without a value are
            // left out, so rows may have different keys.
            if (record.getValue(name) != null) {
                row.put(name, record.getValue(name));
            }
        }
        rows.add(row);
        // Calls clear rather than clearValues, so the columns are dropped too and each row's
        // column order starts fresh.
        record.clear();
    }

    public List<Map<String, String>> getRows() {
        return rows;
    }
}
