// Stand-in for the data-source connection that remembers its last insert.
package AlriFen;

import java.util.Map;

public class Connection extends DataConnection {
  private InsertInfo lastInsert;

  public Connection(Map<String, String> properties, Table... tables) {
    super(properties, tables);
  }

  public InsertInfo getLastInsert() {
    return lastInsert;
  }

  public void setLastInsert(InsertInfo lastInsert) {
    this.lastInsert = lastInsert;
  }
}
