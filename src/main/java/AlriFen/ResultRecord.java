/*
 * A Record that also keeps the row number it was built with.
 */
package AlriFen;

public class ResultRecord extends Record {
	private final int rowNumber;

	public ResultRecord(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public int getRowNumber() {
		return rowNumber;
	}
}
