/*
 * An empty interface; implementing it requires no methods.
 */
package AlriFen;

public interface BaseListener {
}
