/*
 * Holds a table's catalog, schema and name with its column definitions; getColumns returns the
 * stored array itself rather than a copy.
 */
package AlriFen;

/**
 * A table: its catalog, schema, name and columns.
 */
public class Table {
	private final String catalog, schema, name;
	private final ReportDefinition[] columns;

	public Table(String catalog, String schema, String name, ReportDefinition... columns) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.columns = columns;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}

	public ReportDefinition[] getColumns() {
		return columns;
	}
}
