/*
 * Anything that yields one value, read back through getValue.
 */
package AlriFen;

public interface Result {
    Object getValue();
}
