/*
 * Carries exactly the fields of CreateViewStatement and adds no behavior.
 */
package AlriFen;

import java.util.List;

public class AlterViewStatement extends CreateViewStatement {
  public AlterViewStatement(Table viewName, List<String> columns, String query, boolean local) {
    super(viewName, columns, query, local);
  }
}
