/*
 * Unchecked wrapper around another Throwable, which takes its message from that cause.
 */
package AlriFen;

public class OAuthRuntimeException extends RuntimeException {
  public OAuthRuntimeException(Throwable cause) {
    super(cause);
  }
}
