/*
 * A package-private interface that reports how many rows a source holds.
 */
package AlriFen;

interface RowSource {
	int getRowCount();
}
