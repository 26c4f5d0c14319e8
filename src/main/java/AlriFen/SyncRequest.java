/*
 * Wraps the ConnectionSettings passed in and returns them unchanged.
 */
package AlriFen;

public class SyncRequest {
  private final ConnectionSettings settings;

  public SyncRequest(ConnectionSettings settings) {
    this.settings = settings;
  }

  public ConnectionSettings getSettings() {
    return settings;
  }
}
