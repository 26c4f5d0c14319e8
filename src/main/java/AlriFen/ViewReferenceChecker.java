/*
 * Scans a query for names that follow FROM or JOIN and reports whether any of them names a view of
 * the given providers, ignoring case.
 */
package AlriFen;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells whether a query reads a user defined view.
 */
public class ViewReferenceChecker {
  private static final Pattern SOURCE = Pattern.compile("\\b(?:FROM|JOIN)\\s+([\\w.\\[\\]\"`]+)", Pattern.CASE_INSENSITIVE);

  public ViewReferenceChecker(boolean strict, boolean quoted) {
  }

  public boolean referencesViews(List<UserViewProvider> providers, ConnectionSettings s) {
    Matcher m = SOURCE.matcher(s.getQuery());
    while (m.find()) {
      String name = m.group(1);
      // Keeps the last dotted part and drops brackets, quotes and backticks, so [dbo].[V1] gives
      // V1.
      name = name.substring(name.lastIndexOf('.') + 1).replaceAll("[\\[\\]\"`]", "");
      for (UserViewProvider p : providers)
        if (StringUtil.contains(p.getNames("VIEWS"), name))
          return true;
    }
    return false;
  }
}
