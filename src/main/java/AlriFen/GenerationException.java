/*
 * A checked exception that holds only a message, thrown by DigestUtil for an unknown hash
 * algorithm.
 */
package AlriFen;

public class GenerationException extends Exception {
    public GenerationException(String msg) {
        super(msg);
    }
}
