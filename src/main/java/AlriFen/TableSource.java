/*
 * Holds one Table and returns it unchanged.
 */
package AlriFen;

class TableSource {
	private final Table table;

	TableSource(Table table) {
		this.table = table;
	}

	Table getTable() {
		return table;
	}
}
