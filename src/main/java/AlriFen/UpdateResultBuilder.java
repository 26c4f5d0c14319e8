/*
 * Builds a QueryResult from an update count and the statement settings; setUpdateCount returns the
 * builder for chaining, and the count is 0 until it is set.
 */
package AlriFen;

public class UpdateResultBuilder {
  private final ConnectorConfig config;
  private final ConnectionSettings statement;
  private int updateCount;

  public UpdateResultBuilder(ConnectorConfig config, ConnectionSettings statement) {
    this.config = config;
    this.statement = statement;
  }

  public UpdateResultBuilder setUpdateCount(int count) {
    updateCount = count;
    return this;
  }

  public QueryResult build() {
    return new QueryResult(updateCount, statement);
  }
}
