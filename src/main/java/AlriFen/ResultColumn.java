/*
 * Describes one column of a result by its position and the column it came from; it can be built
 * only through create, which sets these fields together.
 */
package AlriFen;

/**
 * A column of a result, taken from a source column.
 */
public class ResultColumn extends ReportDefinition {
	int ordinal;
	ReportDefinition source;

	private ResultColumn(String catalog, String table, String name, String typeName) {
		super(catalog, null, table, name, typeName);
	}

	public static ResultColumn create(int ordinal, String catalog, String table, String name, String typeName, ReportDefinition source) {
		ResultColumn c = new ResultColumn(catalog, table, name, typeName);
		c.ordinal = ordinal;
		c.source = source;
		// A result column is an identity column only when its source is one; with no source it is
		// not.
		c.identity = source != null && source.isIdentity();
		return c;
	}
}
