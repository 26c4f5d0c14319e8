/*
 * An index can append its text to a builder and report whether it is hidden.
 */
package AlriFen;

public interface Index {
	StringBuilder appendTo(StringBuilder sb) throws Exception;

	boolean isHidden();
}
