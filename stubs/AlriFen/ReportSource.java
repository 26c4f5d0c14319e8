// Stand-in for the host's report source: it hands out its connection logger.
package AlriFen;

public class ReportSource {
  private final ConnectionLogger logger = new ConnectionLogger();

  public ConnectionLogger getLogger() {
    return logger;
  }
}
