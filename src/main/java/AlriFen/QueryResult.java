/*
 * Immutable pair of an update count and a ConnectionSettings object; MetadataProvider.executeDdl
 * returns it.
 */
package AlriFen;

public class QueryResult {
  private final int updateCount;
  private final ConnectionSettings statement;

  public QueryResult(int updateCount, ConnectionSettings statement) {
    this.updateCount = updateCount;
    this.statement = statement;
  }

  public int getUpdateCount() {
    return updateCount;
  }

  public ConnectionSettings getStatement() {
    return statement;
  }
}
