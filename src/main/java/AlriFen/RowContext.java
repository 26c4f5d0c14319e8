/*
 * An empty class that adds no state or behaviour.
 */
package AlriFen;

public class RowContext {
}
