/*
 * Holds a parsed statement's query text plus optional create-view, alter-view and drop parts.
 * fromQuery keeps only the query.
 */
package AlriFen;

/**
 * One parsed statement: a query, or a CREATE, ALTER or DROP of a view.
 */
public class ConnectionSettings {
  private final String query;
  private final CreateViewStatement createView;
  private final AlterViewStatement alterView;
  private final SyncRecord dropStatement;

  public ConnectionSettings(String query, CreateViewStatement createView, AlterViewStatement alterView, SyncRecord dropStatement) {
    this.query = query;
    this.createView = createView;
    this.alterView = alterView;
    this.dropStatement = dropStatement;
  }

  public static ConnectionSettings fromQuery(ConnectionSettings parsed) {
    // The copy has null for all three statement parts, so code that checks them treats it as a
    // plain query.
    return new ConnectionSettings(parsed.getQuery(), null, null, null);
  }

  public String getQuery() {
    return query;
  }

  public CreateViewStatement getCreateView() {
    return createView;
  }

  public AlterViewStatement getAlterView() {
    return alterView;
  }

  public SyncRecord getDropStatement() {
    return dropStatement;
  }
}
