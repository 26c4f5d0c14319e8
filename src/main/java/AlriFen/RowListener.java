package AlriFen;

/**
 * Simple listener for row creation.
 *
 */
public interface RowListener {

	/**
	 * Called when a row is created.
	 *
	 * @param request		The originating request
	 * @param table			Table containing the row
	 * @param row			The generated row
	 * @param colDef		The field definition
	 */
	void onRow(QueryRequest request, Table table, Element row, ReportDefinition colDef);

	/**
	 * Called with the error raised for a row.
	 *
	 * @param request	The originating request
	 * @param table		The containing table
	 * @param row		The row
	 * @param error		The error
	 * @param cached	Flags passed along with the error
	 */
	void onRowError(QueryRequest request, Table table, Element row,
			FeedException error, boolean[] cached);

}
