/*
 * Stores view SQL by name in a map that sorts and compares names while ignoring case, and derives
 * column definitions for a view by reading its select list. createView and alterView both replace
 * any text already stored under the name.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user defined views: each name with its SELECT text.
 */
public class UserViewProvider {
  private final Map<String, String> views = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private String schemaName;

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  public String[] getNames(String kind) {
    // Only the kind VIEWS lists names; any other kind gets an empty array.
    return "VIEWS".equals(kind) ? views.keySet().toArray(new String[0]) : new String[0];
  }

  /** One VARCHAR column for each item of the view's select list; '*' items are skipped. */
  public ReportDefinition[] getViewDefinitions(String catalog, String schema, String view) {
    List<ReportDefinition> columns = new ArrayList<>();
    String sql = views.get(view);
    if (sql == null)
      return new ReportDefinition[0];
    Matcher selectWord = Pattern.compile("SELECT", Pattern.CASE_INSENSITIVE).matcher(sql);
    // The list starts right after the first SELECT, which is six letters long, and ends at the
    // first FROM that has whitespace on both sides, or else at the end of the text.
    int start = (selectWord.find() ? selectWord.start() : -1) + 6;
    Matcher fromWord = Pattern.compile("\\sFROM\\s", Pattern.CASE_INSENSITIVE).matcher(sql);
    int end = fromWord.find(start) ? fromWord.start() : -1;
    String list = sql.substring(start, end < 0 ? sql.length() : end);
    int depth = 0, from = 0;
    for (int i = 0; i <= list.length(); i++) {
      // Past the end a comma is supplied so the last item is flushed, and commas inside
      // parentheses do not split; SELECT a.id, COUNT(x, y) AS n, t.* FROM t gives the columns id
      // and n.
      char c = i < list.length() ? list.charAt(i) : ',';
      depth += c == '(' ? 1 : c == ')' ? -1 : 0;
      if (c == ',' && depth == 0) {
        String item = list.substring(from, i).trim();
        from = i + 1;
        if (item.endsWith("*"))
          continue;
        String[] words = item.split("\\s+");
        String name = words[words.length - 1];
        columns.add(new ReportDefinition(catalog, schema, view, name.substring(name.lastIndexOf('.') + 1), "VARCHAR"));
      }
    }
    return columns.toArray(new ReportDefinition[0]);
  }

  public void createView(String name, String query) {
    views.put(name, query);
  }

  public void alterView(String name, String query) {
    views.put(name, query);
  }

  public void dropView(String name) {
    views.remove(name);
  }

  public boolean hasViews() {
    return !views.isEmpty();
  }
}
