/*
 * Interface for anything that reports a name through getName.
 */
package AlriFen;

interface NamedValue {
	String getName();
}
