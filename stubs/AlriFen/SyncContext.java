// Stand-in for the SQL engine's context: it renders expressions that are already built.
package AlriFen;

import java.util.stream.Collectors;

public class SyncContext {
  private static final SyncContext instance = new SyncContext();

  public static SyncContext getInstance() {
    return instance;
  }

  public String render(ExpressionList<?> expressions) {
    return expressions.stream().map(String::valueOf).collect(Collectors.joining(", "));
  }
}
