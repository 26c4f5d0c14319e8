package AlriFen;

/**
 * A column definition: its table, name, JDBC type name and whether it is an identity.
 */
public class ReportDefinition {
	String catalog, schema, table;
	private final String name, typeName;
	boolean identity;

	/**
	 * Leaves catalog, schema and table null.
	 */
	public ReportDefinition(String name, String typeName, boolean identity) {
		this(null, null, null, name, typeName);
		this.identity = identity;
	}

	/**
	 * identity stays false here.
	 */
	public ReportDefinition(String catalog, String schema, String table, String name, String typeName) {
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.name = name;
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isIdentity() {
		return identity;
	}
}
