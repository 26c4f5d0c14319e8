/*
 * A data type description preset for decimals through fixed configure values and a fixed kind.
 */
package AlriFen;

class DecimalTypeInfo extends DataTypeInfo {
	public DecimalTypeInfo() {
		configure(10, 4, false);
		kind = 3;
	}

}
