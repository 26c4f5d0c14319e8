// Stand-in for the data-source connection: it holds the connection properties, looked
// up ignoring case, and the definitions of its tables.
package AlriFen;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class DataConnection {
  private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private final Table[] tables;

  public DataConnection(Map<String, String> properties, Table... tables) {
    this.properties.putAll(properties);
    this.tables = tables;
  }

  public String getProperty(String name) {
    return properties.get(name);
  }

  public ReportDefinition[] getColumns(String catalog, String schema, String table) throws Exception {
    for (Table t : tables) {
      if (Objects.equals(t.getCatalog(), catalog) && Objects.equals(t.getSchema(), schema) && Objects.equals(t.getName(), table))
        return t.getColumns();
    }
    return null;
  }
}
