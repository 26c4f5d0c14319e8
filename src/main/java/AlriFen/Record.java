package AlriFen;

/**
 * A row passed to computed and aggregate columns.
 */
public class Record {
	public boolean isGrouped() {
		// Always false in this class.
		return false;
	}
}
