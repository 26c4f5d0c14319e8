/*
 * Holds an object type, a Table and a list of column names as given; the getter for the Table is
 * named getViewName.
 */
package AlriFen;

import java.util.List;

/**
 * A DROP statement.
 */
public class SyncRecord {
  private final String objectType;
  private final Table viewName;
  private final List<String> columns;

  public SyncRecord(String objectType, Table viewName, List<String> columns) {
    this.objectType = objectType;
    this.viewName = viewName;
    this.columns = columns;
  }

  public String getObjectType() {
    return objectType;
  }

  public List<String> getColumns() {
    return columns;
  }

  public Table getViewName() {
    return viewName;
  }
}
