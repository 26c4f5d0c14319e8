// Stand-in for the SQL engine's context: it renders expressions that are already built,
// and its parser tells apart only the statements that view DDL needs (SELECT; CREATE or
// ALTER [LOCAL] VIEW name [(cols)] AS query; DROP [LOCAL] VIEW or TABLE name).
package AlriFen;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SyncContext {
  private static final String NAME = "([\\w.\\[\\]\"`]+)";
  private static final Pattern VIEW = Pattern.compile(
      "\\s*(CREATE|ALTER)\\s+(LOCAL\\s+)?VIEW\\s+" + NAME + "\\s*(\\(([^)]*)\\))?\\s*AS\\s+(.*?)\\s*;?\\s*",
      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern DROP = Pattern.compile("\\s*DROP\\s+((LOCAL\\s+)?VIEW|TABLE)\\s+" + NAME + "\\s*;?\\s*",
      Pattern.CASE_INSENSITIVE);
  private static final SyncContext instance = new SyncContext(null);

  private final String dialect;

  private SyncContext(String dialect) {
    this.dialect = dialect;
  }

  public static SyncContext getInstance() {
    return instance;
  }

  public static SyncContext forDialect(String dialect) {
    return new SyncContext(dialect);
  }

  public String getDialect() {
    return dialect;
  }

  public String render(ExpressionList<?> expressions) {
    return expressions.stream().map(String::valueOf).collect(Collectors.joining(", "));
  }

  public ConnectionSettings parse(String sql) {
    Matcher m = VIEW.matcher(sql);
    if (m.matches()) {
      List<String> columns = m.group(5) == null ? null
          : Arrays.stream(m.group(5).split(",")).map(String::trim).collect(Collectors.toList());
      Table name = toTable(m.group(3));
      boolean local = m.group(2) != null;
      if (m.group(1).equalsIgnoreCase("CREATE"))
        return new ConnectionSettings(null, new CreateViewStatement(name, columns, m.group(6), local), null, null);
      return new ConnectionSettings(null, null, new AlterViewStatement(name, columns, m.group(6), local), null);
    }
    m = DROP.matcher(sql);
    if (m.matches())
      return new ConnectionSettings(null, null, null,
          new SyncRecord(m.group(1).toUpperCase().replaceAll("\\s+", " "), toTable(m.group(3)), null));
    if (sql.trim().toUpperCase().startsWith("SELECT"))
      return new ConnectionSettings(sql.trim(), null, null, null);
    return new ConnectionSettings(null, null, null, null);
  }

  private static Table toTable(String name) {
    String[] parts = name.replaceAll("[\\[\\]\"`]", "").split("\\.");
    String[] full = new String[3];
    System.arraycopy(parts, 0, full, 3 - parts.length, parts.length);
    return new Table(full[0], full[1], full[2]);
  }
}
