/*
 * An IllegalArgumentException whose message is the given parameter name.
 */
package AlriFen;

public class ArgumentNullException extends IllegalArgumentException {
    public ArgumentNullException(String paramName) {
        super(paramName);
    }
}
