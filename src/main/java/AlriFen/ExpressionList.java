/*
 * A generic ArrayList subclass that adds no members.
 */
package AlriFen;

import java.util.ArrayList;

public class ExpressionList<T> extends ArrayList<T> {
}
