/*
 * Holds a CREATE VIEW statement's view name, optional column names, query text and local flag;
 * AlterViewStatement reuses it unchanged.
 */
package AlriFen;

import java.util.List;

public class CreateViewStatement {
  private final Table viewName;
  private final List<String> columns;
  private final String query;
  private final boolean local;

  public CreateViewStatement(Table viewName, List<String> columns, String query, boolean local) {
    this.viewName = viewName;
    this.columns = columns;
    this.query = query;
    this.local = local;
  }

  public boolean isLocal() {
    return local;
  }

  /** The view's column names; null when none are given. */
  public List<String> getColumns() {
    return columns;
  }

  public Table getViewName() {
    return viewName;
  }

  /**
   * The query is kept as given text; nothing here parses it.
   */
  public String getQuery() {
    return query;
  }
}
