// Stand-in for the data-source connection: it holds the connection properties, looked
// up ignoring case.
package AlriFen;

import java.util.Map;
import java.util.TreeMap;

public class DataConnection {
  private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public DataConnection(Map<String, String> properties) {
    this.properties.putAll(properties);
  }

  public String getProperty(String name) {
    return properties.get(name);
  }
}
