/*
 * Mutable numeric type details; configure sets precision, scale and signedness but not kind.
 */
package AlriFen;

class DataTypeInfo {
	int precision, scale;
	boolean unsigned;
	int kind;

	void configure(int precision, int scale, boolean unsigned) {
		this.precision = precision;
		this.scale = scale;
		this.unsigned = unsigned;
	}
}
