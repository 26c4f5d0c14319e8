/*
 * An abstract class with no members of its own.
 */
package AlriFen;

public abstract class FunctionBase {
}
