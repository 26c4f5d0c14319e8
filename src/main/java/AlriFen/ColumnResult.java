package AlriFen;

/**
 * The type of an expression's result: a java.sql.Types code and a size.
 */
public class ColumnResult {
	public final int typeCode;
	public final int size;

	/**
	 * Immutable once built; both fields are final.
	 */
	public ColumnResult(int typeCode, int size) {
		this.typeCode = typeCode;
		this.size = size;
	}
}
