/*
 * Decorator over another MetadataProvider. Each of the seven methods forwards its arguments
 * unchanged to delegate and returns the delegate's result, so a subclass can override only the
 * calls it needs to alter. Exceptions from the delegate propagate as they are.
 */
package AlriFen;

/**
 * Metadata that hands every call on to another.
 */
public class MetadataWrapper implements MetadataProvider {
  /**
   * Protected so subclasses can reach the wrapped provider; it is assigned once by the
   * constructor.
   */
  protected MetadataProvider delegate;

  public MetadataWrapper(ConnectorConfig config, MetadataProvider delegate) {
    // A null delegate is accepted here, and then every method throws NullPointerException.
    this.delegate = delegate;
  }

  public CatalogEntry[] getTables() throws Exception {
    // Returns the delegate's array as is, with no copying or filtering.
    return delegate.getTables();
  }

  public SchemaEntry[] getColumns(String catalog) throws Exception {
    return delegate.getColumns(catalog);
  }

  public ReportDefinition[] getViews(String catalog, String schemaPattern, String tableNamePattern, String tableType) throws Exception {
    return delegate.getViews(catalog, schemaPattern, tableNamePattern, tableType);
  }

  public TableEntry[] getTableList(String catalogPattern, String schemaPattern, String tableNamePattern, String[] tableType) throws Exception {
    return delegate.getTableList(catalogPattern, schemaPattern, tableNamePattern, tableType);
  }

  public KeyEntry[] getPrimaryKeys(String catalog, String schema, String table) throws Exception {
    return delegate.getPrimaryKeys(catalog, schema, table);
  }

  public KeyEntry[] getForeignKeys(String catalog, String schema, String table) throws Exception {
    return delegate.getForeignKeys(catalog, schema, table);
  }

  public QueryResult executeDdl(DdlStatement ddl, DataConnection connection, int maxRows) throws Exception {
    // maxRows is passed through unchanged, so any limit is applied by the delegate.
    return delegate.executeDdl(ddl, connection, maxRows);
  }
}
