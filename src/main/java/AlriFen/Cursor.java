/*
 * Abstract base whose subclasses must supply a copy of themselves.
 */
package AlriFen;

public abstract class Cursor {
	protected abstract Cursor copy() throws Exception;
}
