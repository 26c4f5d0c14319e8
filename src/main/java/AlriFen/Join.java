/*
 * A class with no members; ExpressionVisitor sends nodes of this type to its Join hook.
 */
package AlriFen;

public class Join {
}
