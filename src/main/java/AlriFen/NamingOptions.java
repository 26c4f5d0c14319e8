/*
 * Immutable holder for one flag, fixed at construction, that tells whether names use upper case.
 */
package AlriFen;

public class NamingOptions {
  private final boolean upperCase;

  public NamingOptions(boolean upperCase) {
    this.upperCase = upperCase;
  }

  public boolean isUpperCase() {
    return upperCase;
  }
}
