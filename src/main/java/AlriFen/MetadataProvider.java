/*
 * Interface a connector implements to expose its metadata: catalog and schema arrays, view
 * definitions, table lists, and primary and foreign keys. It also runs DDL and returns a
 * QueryResult. Every method may throw any Exception, so callers must handle the general type.
 */
package AlriFen;

/**
 * The metadata of a connector: catalogs, schemas, tables, column definitions, keys and DDL.
 */
public interface MetadataProvider {
  CatalogEntry[] getTables() throws Exception;

  SchemaEntry[] getColumns(String catalog) throws Exception;

  ReportDefinition[] getViews(String catalog, String schemaPattern, String tableNamePattern, String tableType) throws Exception;

  /**
   * Takes an array of table types, while getViews takes a single type string.
   */
  TableEntry[] getTableList(String catalogPattern, String schemaPattern, String tableNamePattern, String[] tableType) throws Exception;

  KeyEntry[] getPrimaryKeys(String catalog, String schema, String table) throws Exception;

  KeyEntry[] getForeignKeys(String catalog, String schema, String table) throws Exception;

  QueryResult executeDdl(DdlStatement ddl, DataConnection connection, int maxRows) throws Exception;
}
