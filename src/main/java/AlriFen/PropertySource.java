/*
 * Two parallel lists, rows and values, kept in step by add, so index i in one matches index i in
 * the other. Rows are plain Objects, and only PropertyNameColumn.Property rows can be found by
 * name. getProperty(String) searches linearly and ignores case. It returns the first match's value
 * as text, or null when there is no match or the value is null.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.List;

/**
 * Property rows (categories and properties) with their values.
 */
public class PropertySource {
  private final List<Object> rows = new ArrayList<>();
  private final List<Object> values = new ArrayList<>();

  public void add(Object row, Object value) {
    rows.add(row);
    values.add(value);
  }

  public Object getProperty(int row) {
    // An index at or past the end gives null, but a negative index throws
    // IndexOutOfBoundsException.
    return row < rows.size() ? rows.get(row) : null;
  }

  public Object getValue(int row) {
    // Unlike getProperty(int), an out-of-range index throws here.
    return values.get(row);
  }

  public void setValue(int row, Object value) {
    // Only replaces an existing value; new rows come only through add.
    values.set(row, value);
  }

  /** The value of the named property as text. */
  public String getProperty(String name) {
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i) instanceof PropertyNameColumn.Property && ((PropertyNameColumn.Property) rows.get(i)).name.equalsIgnoreCase(name)) {
        return values.get(i) == null ? null : values.get(i).toString();
      }
    }
    return null;
  }
}
