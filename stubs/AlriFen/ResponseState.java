// Stand-in for the transfer engine's ResponseState: it holds no state to clear.
package AlriFen;

public class ResponseState {
  public void reset() {
  }
}
