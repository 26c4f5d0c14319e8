/*
 * A subclass of Element that adds no members of its own.
 */
package AlriFen;

public class RowElement extends Element {
}
