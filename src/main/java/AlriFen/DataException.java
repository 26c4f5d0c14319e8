/*
 * A checked exception that carries only a message text.
 */
package AlriFen;

public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
