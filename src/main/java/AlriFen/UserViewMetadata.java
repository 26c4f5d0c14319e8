/*
 * Wraps a metadata provider and merges in views from registered UserViewProvider objects. All user
 * views live in one catalog (CustomizedDefaultCatalogName or 'CData') and one schema
 * (UserViewsSchemaName or 'UserViews'). Listing methods add that catalog, schema and the view
 * tables next to the delegate's results, and hasViews decides whether the catalog and schema
 * appear at all. Key lookups return nothing for the views schema, and view DDL is handled locally;
 * everything else goes to the delegate or the superclass.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Metadata that adds the user defined views to the catalogs, schemas and
 * tables of the wrapped metadata.
 */
public class UserViewMetadata extends MetadataWrapper {
  private ConnectorConfig config;

  private List<UserViewProvider> userViews;

  private String viewsSchemaName;

  /**
   * Read once in the constructor from SupportMetaQueryFilter, default false. When true, getViews
   * unescapes patterns that target the views schema.
   */
  private boolean supportsMetaQuery;

  /**
   * Creates a new UserViewMetadata.
   * 
   * @param config the connector configuration.
   * @param impl the wrapped metadata.
   */
  public UserViewMetadata(ConnectorConfig config, MetadataProvider impl) {
    super(config, impl);

    this.config = config;
    this.userViews = new ArrayList<UserViewProvider>();

    supportsMetaQuery = config.getBoolean(ConfigOption.SupportMetaQueryFilter, false);
  }

  /**
   * Stamps the resolved views schema name on the provider before storing it, so all providers
   * share one schema name.
   */
  public void addViewProvider(UserViewProvider provider) {
    provider.setSchemaName(getViewsSchemaName());
    this.userViews.add(provider);
  }

  //
  // Overridden methods
  //

  /**
   * Returns the list of top-level catalogs supported by this Metadata.
   */
  @Override
  public CatalogEntry[] getTables()
      throws Exception {
    CatalogList tables = null;
    if (delegate != null)
      tables = new CatalogList(delegate.getTables());
    if (tables == null)
      tables = new CatalogList();
    // Starts from the delegate's catalogs, or an empty list without a delegate. It appends the
    // views catalog only when no entry with that name is already present.
    CatalogEntry[] otherTables = getCatalogs();
    for (CatalogEntry table : otherTables) {
      if (tables.indexOf(table.getName()) == -1)
        tables.add(table);
    }
    return tables.toArray();
  }

  @Override
  public SchemaEntry[] getColumns(String tableName)
      throws Exception {
    SchemaList columns = null;
    if (delegate != null)
      columns = new SchemaList(delegate.getColumns(tableName));

    // With a delegate, the views schema is appended only when tableName is null or equals the
    // views catalog name, and only if that catalog/schema pair is not already listed. Without a
    // delegate, only the views schema is returned, and only if some provider has views.
    if (columns != null) {
      String catalog = getCatalogName();
      if (tableName == null || StringUtil.equalsIgnoreCase(tableName, catalog)) {
        SchemaEntry[] schemas = getSchemas();
        for (SchemaEntry schema : schemas) {
          if (columns.indexOf(schema.getCatalog(), schema.getSchema()) == -1)
            columns.add(schema);
        }
      }
      return columns.toArray();
    } 
    return getSchemas();
  }

  @Override
  public ReportDefinition[] getViews(String catalog, String schemaPattern, String tableNamePattern, String tableType)
      throws Exception {
    String name = getCatalogName();
    String schema = getViewsSchemaName();
    // The unescaped schema pattern replaces the original, together with an unescaped table
    // pattern, only when it names the views schema and the catalog matches. Otherwise the patterns
    // stay escaped.
    if (supportsMetaQuery) {
      String schemaPattern_ = StringUtil.unescapePattern(schemaPattern);
      if ((catalog == null || StringUtil.equalsIgnoreCase(catalog, name)) && StringUtil.equalsIgnoreCase(schemaPattern_, schema)) {
        schemaPattern = schemaPattern_;
        tableNamePattern = StringUtil.unescapePattern(tableNamePattern);
      }
    } 
    List views = new ArrayList();
    if ((catalog == null || StringUtil.equalsIgnoreCase(catalog, name)) && (
      schemaPattern == null || StringUtil.equalsIgnoreCase(schemaPattern, schema))) {
      // A specific table name stops at the first provider whose VIEWS names contain it. With an
      // explicit schema, those definitions are returned alone; otherwise they are combined with
      // the delegate's views below.
      if (!StringUtil.isNullOrEmpty(tableNamePattern)) {
        ReportDefinition[] matchTables = null;
        for (UserViewProvider provider : this.userViews) {
          String[] tableNames = provider.getNames("VIEWS");
          int index = StringUtil.indexOf(tableNames, tableNamePattern);
          if (index >= 0) {
            matchTables = provider.getViewDefinitions(name, schema, tableNames[index]);
            break;
          } 
        } 
        if (matchTables != null) {
          if (schemaPattern != null)
            return matchTables; 
          views.addAll(Arrays.asList(matchTables));
        } 
      } else {
        // With no table name, every view of every provider is collected.
        for (UserViewProvider userView : this.userViews) {
          String[] tableNames = userView.getNames("VIEWS");
          for (String tableName : tableNames) {
            views.addAll(Arrays.asList(userView.getViewDefinitions(name, schema, tableName)));
          }
        } 
      } 
    } 
    // When no user views matched, the delegate answers alone; otherwise its views are appended
    // after the user views.
    if (views.size() == 0 && this.delegate != null)
      return this.delegate.getViews(catalog, schemaPattern, tableNamePattern, tableType); 
    if (this.delegate != null)
      views.addAll(Arrays.asList(this.delegate.getViews(catalog, schemaPattern, tableNamePattern, tableType)));
    return (ReportDefinition[])views.toArray(new ReportDefinition[views.size()]);
  }

  @Override
  public TableEntry[] getTableList(String catalogPattern, String schemaPattern, String tableNamePattern, String[] tableType)
      throws Exception {
    TableList tables = new TableList();
    String name = getCatalogName();
    String schema = getViewsSchemaName();
    boolean upperCase;
    // Views are listed only when the type filter is null or includes VIEW and the catalog and
    // schema filters are null or match the views names. With upper-case naming, the catalog,
    // schema and table names are upper-cased in the entries.
    if ((tableType == null || StringUtil.contains(tableType, "VIEW")) && (
      catalogPattern == null || StringUtil.equalsIgnoreCase(catalogPattern, name)) && (
      schemaPattern == null || StringUtil.equalsIgnoreCase(schemaPattern, schema)) && this.userViews != null)
      for (int j = 0; j < this.userViews.size(); j++) {
        String[] tableNames = this.userViews.get(j).getNames("VIEWS");
        upperCase = this.config.getNamingOptions().isUpperCase();
        if (upperCase) {
          name = StringUtil.toUpperCase(name);
          schema = StringUtil.toUpperCase(schema);
        } 
        for (String tableName : tableNames) {
          if (tableNamePattern == null || 
            StringUtil.equalsIgnoreCase(tableNamePattern, tableName)) {
            String simpleTableName = tableName;
            if (upperCase)
              simpleTableName = StringUtil.toUpperCase(simpleTableName); 
            tables.add(new TableEntry(name, schema, simpleTableName, "VIEW", null, null, false, null));
          } 
        } 
      }  
    // The delegate is consulted unless both the catalog and the schema patterns name the views
    // catalog and schema.
    if (!StringUtil.equalsIgnoreCase(catalogPattern, name) || !StringUtil.equalsIgnoreCase(schemaPattern, schema))
      if (this.delegate != null) {
        tables.addAll(this.delegate.getTableList(catalogPattern, schemaPattern, tableNamePattern, tableType));
      }    return tables.toArray();
  }

  @Override
  public KeyEntry[] getPrimaryKeys(String catalog, String schema, String table)
      throws Exception {
    // Returns empty keys for the views catalog and schema. Other tables are asked of the delegate,
    // and without a delegate the result is also empty.
    if (this.delegate != null) {
      String catalogName = getCatalogName();
      String schemaName = getViewsSchemaName();
      if (!StringUtil.equalsIgnoreCase(catalog, catalogName) || !StringUtil.equalsIgnoreCase(schema, schemaName))
        return this.delegate.getPrimaryKeys(catalog, schema, table); 
    } 
    return new KeyEntry[0];
  }

  @Override
  public KeyEntry[] getForeignKeys(String catalog, String schema, String table)
      throws Exception {
    // Routes foreign-key requests exactly as getPrimaryKeys routes primary keys.
    if (this.delegate != null) {
      String catalogName = getCatalogName();
      String schemaName = getViewsSchemaName();
      if (!StringUtil.equalsIgnoreCase(catalog, catalogName) || !StringUtil.equalsIgnoreCase(schema, schemaName))
        return this.delegate.getForeignKeys(catalog, schema, table); 
    } 
    return new KeyEntry[0];
  }

  @Override
  public QueryResult executeDdl(DdlStatement ddl, DataConnection connection, int maxRows)
      throws Exception {
    SyncRequest request = ddl.getRequest();
    ConnectionSettings settings = request.getSettings();
    // A query that references user views is re-parsed with the configured dialect and run through
    // a ViewQueryExecutor in mode 1 after prepare.
    if (settings.getQuery() != null) {
      ViewReferenceChecker checker = new ViewReferenceChecker(false, false);
      if (checker.referencesViews(this.userViews, request.getSettings())) {
        ViewQueryExecutor adapter = new ViewQueryExecutor();
        adapter.setContext(this.config.getContext());
        adapter.setStatement(ConnectionSettings.fromQuery(SyncContext.forDialect(this.config.getContext().getDialect()).parse(settings.getQuery())));
        adapter.setMode(1);
        adapter.prepare();
        return adapter.execute(connection);
      } 
    } else if (settings.getCreateView() != null) {
      CreateViewStatement cv = settings.getCreateView();
      // A local CREATE VIEW goes to every provider and reports an update count of 0; a column list
      // is rejected. Local ALTER VIEW and DROP of a LOCAL VIEW follow the same pattern.
      if (cv.isLocal()) {
        if (cv.getColumns() != null && cv.getColumns().size() > 0)
          throw SqlException.create(ErrorCode.CORE, "The user defined view does not support create view with columns."); 
        for (UserViewProvider userView : this.userViews)
          userView.createView(cv.getViewName().getName(), cv.getQuery()); 
        return (new UpdateResultBuilder(this.config, null)).setUpdateCount(0)
          .build();
      } 
    } else if (settings.getAlterView() != null) {
      AlterViewStatement av = settings.getAlterView();
      if (av.isLocal()) {
        if (av.getColumns() != null && av.getColumns().size() > 0)
          throw SqlException.create(ErrorCode.CORE, "The user defined view does not support alter view with columns."); 
        for (UserViewProvider userView : this.userViews)
          userView.alterView(av.getViewName().getName(), av.getQuery()); 
        return (new UpdateResultBuilder(this.config, null)).setUpdateCount(0)
          .build();
      } 
    } else if (settings.getDropStatement() != null) {
      SyncRecord drop = settings.getDropStatement();
      if (StringUtil.equalsIgnoreCase(drop.getObjectType(), "LOCAL VIEW")) {
        if (drop.getColumns() != null && drop.getColumns().size() > 0)
          throw SqlException.create(ErrorCode.CORE, "The user defined view does not support drop view with columns."); 
        for (UserViewProvider userView : this.userViews)
          userView.dropView(drop.getViewName().getName()); 
        return (new UpdateResultBuilder(this.config, null)).setUpdateCount(0)
          .build();
      } 
    } 
    // Non-local view statements, queries that do not touch user views, and any other DDL fall
    // through to the superclass.
    return super.executeDdl(ddl, connection, maxRows);
  }

  /**
   * Returns the list of catalogs supported by this Metadata.
   */
  public CatalogEntry[] getCatalogs() {
    // Yields exactly one catalog when any provider has views, otherwise an empty array.
    if (hasViews()) {
      return (new CatalogEntry[] { new CatalogEntry(getCatalogName(), null) });
    }
    return new CatalogEntry[0];
  }

  /**
   * Returns the list of schemas supported by this Metadata.
   */
  public SchemaEntry[] getSchemas() {
    if (hasViews()) {
      String catalog = getCatalogName();
      return (new SchemaEntry[] { new SchemaEntry(catalog, getViewsSchemaName(), null) });
    } 
    return new SchemaEntry[0];
  }

  /**
   * Returns true if the connector has views available for use
   */
  public boolean hasViews() {
    for (UserViewProvider userView : this.userViews) {
      if (userView.hasViews())
        return true; 
    } 
    return false;
  }

  /**
   * Resolved on first use and cached. An empty UserViewsSchemaName property falls back to
   * 'UserViews', and later property changes are not picked up once a name is cached.
   */
  private String getViewsSchemaName() {
    if (StringUtil.isNullOrEmpty(viewsSchemaName)) {
      viewsSchemaName = config.getProperty("UserViewsSchemaName");
      if (StringUtil.isNullOrEmpty(viewsSchemaName)) {
        viewsSchemaName = "UserViews";
      } 
    } 
    return viewsSchemaName;
  }

  /**
   * Unlike the schema name, the catalog name is read from configuration on every call.
   */
  private String getCatalogName() {
    String name = config.getProperty("CustomizedDefaultCatalogName");
    return (!StringUtil.isNullOrEmpty(name)) ? name : "CData";
  }
}
