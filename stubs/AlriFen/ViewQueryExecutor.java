// Stand-in for the SQL engine's query executor: it runs no SQL and returns a result
// carrying the statement it was given.
package AlriFen;

public class ViewQueryExecutor {
  private SyncContext context;
  private ConnectionSettings statement;
  private int mode;

  public void setContext(SyncContext context) {
    this.context = context;
  }

  public void setStatement(ConnectionSettings statement) {
    this.statement = statement;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void prepare() {
  }

  public QueryResult execute(DataConnection connection) {
    return new QueryResult(mode == 1 ? -1 : 0, statement);
  }
}
