/*
 * An empty class with no fields or methods.
 */
package AlriFen;

public class SubQuery {
}
