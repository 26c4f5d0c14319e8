package AlriFen;

/**
 * The end of a group: input rows low to low + count - 1.
 */
public class GroupRecord extends Record {
	/**
	 * For example, low 4 and count 3 cover input rows 4 through 6.
	 */
	private final int low, count;

	public GroupRecord(int low, int count) {
		this.low = low;
		this.count = count;
	}

	public int getLow() {
		return low;
	}

	public int getCount() {
		return count;
	}

	@Override
	public boolean isGrouped() {
		return true;
	}
}
