/*
 * An empty class; SqlFunction casts its evaluation contexts to this type.
 */
package AlriFen;

public class RowSet {
}
