/*
 * Holds the catalog, schema and table name of an insert target and its rows, each row an
 * ItemFields. The rows list is stored and returned as given, so changes through either reference
 * are shared.
 */
package AlriFen;

import java.util.List;

/**
 * The table and rows of an insert.
 */
public class InsertInfo {
	private final String catalog, schema, tableName;
	private final List<ItemFields> rows;

	public InsertInfo(String catalog, String schema, String tableName, List<ItemFields> rows) {
		this.catalog = catalog;
		this.schema = schema;
		this.tableName = tableName;
		this.rows = rows;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getTableName() {
		return tableName;
	}

	public List<ItemFields> getRows() {
		return rows;
	}
}
