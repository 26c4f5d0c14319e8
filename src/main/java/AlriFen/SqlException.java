/*
 * A checked exception that carries a numeric error code beside its message and is built through
 * create.
 */
package AlriFen;

public class SqlException extends Exception {
  private final int code;

  private SqlException(int code, String message) {
    super(message);
    this.code = code;
  }

  public static SqlException create(int code, String message) {
    return new SqlException(code, message);
  }

  public int getCode() {
    return code;
  }
}
