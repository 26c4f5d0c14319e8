/*
 * Keeps each field's values in a Vector stored in values, while indexes maps a name, ignoring
 * case, to its position there. A field is created on its first write and never removed. Reads by
 * name return null for an unknown name or a missing value position.
 */
package AlriFen;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Named fields, each holding one or more values; names are matched ignoring case.
 */
public class ItemFields {
  private final TreeMap<String, Integer> indexes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private final Vector<Vector<String>> values = new Vector<>();

  public ItemFields() {
  }

  /**
   * Creates a field on first use, so positions follow the order of first writes: adding a then B
   * gives a=0 and b=1, and a later A reuses 0.
   */
  private Vector<String> column(String name) {
    Integer index = indexes.get(name);
    if (index == null) {
      index = values.size();
      indexes.put(name, index);
      values.add(new Vector<>());
    }
    return values.get(index);
  }

  /** Appends a value to the field. */
  public void add(String name, String value) {
    column(name).add(value);
  }

  /** Sets the field to the one value given. */
  public void setField(String name, String value) {
    Vector<String> v = column(name);
    // Clearing keeps the field's position, so column indexes stay stable.
    v.clear();
    v.add(value);
  }

  public String get(String name) {
    return getAt(name, 0);
  }

  public String getField(String name) {
    return get(name);
  }

  public String getValue(String name) {
    return get(name);
  }

  public int count(String name) {
    Integer index = indexes.get(name);
    // Unlike column, this does not create a field for an unknown name; it returns 0.
    return index == null ? 0 : values.get(index).size();
  }

  public String getAt(String name, int i) {
    Integer index = indexes.get(name);
    return index == null ? null : getValue(index, i);
  }

  public int getValueCount(int column) {
    return values.get(column).size();
  }

  public String getValue(int column, int i) {
    return i < getValueCount(column) ? values.get(column).get(i) : null;
  }

  public Map<String, Integer> getFieldIndexes() {
    // Returns the live map, not a copy.
    return indexes;
  }
}
