// Stand-in for the transfer engine's RequestState: it holds no state to clear.
package AlriFen;

public class RequestState {
  public void reset() {
  }
}
