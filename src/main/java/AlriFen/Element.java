/*
 * A public class with no fields or methods of its own.
 */
package AlriFen;

public class Element {
}
