/*
 * A list of TableEntry items that can take and return them as typed arrays.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Arrays;

public class TableList extends ArrayList<TableEntry> {
  public boolean addAll(TableEntry[] entries) {
    return addAll(Arrays.asList(entries));
  }

  @Override
  public TableEntry[] toArray() {
    return toArray(new TableEntry[0]);
  }
}
