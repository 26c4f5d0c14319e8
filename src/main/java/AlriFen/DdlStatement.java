/*
 * Wraps a SyncRequest that is set once at construction and read back through getRequest.
 */
package AlriFen;

public class DdlStatement {
  private final SyncRequest request;

  public DdlStatement(SyncRequest request) {
    this.request = request;
  }

  public SyncRequest getRequest() {
    return request;
  }
}
