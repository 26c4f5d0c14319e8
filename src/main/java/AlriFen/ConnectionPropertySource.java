/*
 * A PropertySource that answers each lookup by asking the wrapped DataConnection for the same
 * name.
 */
package AlriFen;

/**
 * The properties of a data connection.
 */
public class ConnectionPropertySource extends PropertySource {
  private final DataConnection connection;

  public ConnectionPropertySource(DataConnection connection) {
    this.connection = connection;
  }

  @Override
  public String getProperty(String name) {
    return connection.getProperty(name);
  }
}
