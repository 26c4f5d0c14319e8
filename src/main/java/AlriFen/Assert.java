/*
 * Throws IllegalStateException with the given message when a condition is false.
 */
package AlriFen;

class Assert
  {
  static void isTrue(boolean condition, String message)
    {
    if (!condition)
      throw new IllegalStateException(message);
    }
  }
