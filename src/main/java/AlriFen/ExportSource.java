/*
 * Stores named string values in an ItemFields, where names match ignoring case and a name can hold
 * several values. Named objects go in a Hashtable.
 */
package AlriFen;

import java.util.Hashtable;

/**
 * The inputs and objects of an export operation.
 */
public class ExportSource {
  private final ItemFields values = new ItemFields();
  private final Hashtable<String, Object> objects = new Hashtable<>();

  public void addValue(String name, String value) {
    values.add(name, value);
  }

  public String getValue(String name) {
    return values.get(name);
  }

  public int getValueCount(String name) {
    return values.count(name);
  }

  /**
   * An alias of getValueCount.
   */
  public int getCount(String name) {
    return getValueCount(name);
  }

  public String getValueAt(String name, int i) {
    return values.getAt(name, i);
  }

  public Object getObject(String name) {
    return objects.get(name);
  }

  public void setObject(String name, Object value) {
    // Hashtable throws NullPointerException for a null name or value.
    objects.put(name, value);
  }
}
