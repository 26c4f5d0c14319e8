/*
 * A list of SchemaEntry items that can be looked up by their catalog and schema pair.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Arrays;

public class SchemaList extends ArrayList<SchemaEntry> {
  public SchemaList(SchemaEntry[] entries) {
    super(Arrays.asList(entries));
  }

  /**
   * Returns the first entry whose catalog and schema both match while ignoring case, where null
   * matches only null, or -1 if none matches.
   */
  public int indexOf(String catalog, String schema) {
    for (int i = 0; i < size(); i++)
      if (StringUtil.equalsIgnoreCase(get(i).getCatalog(), catalog) && StringUtil.equalsIgnoreCase(get(i).getSchema(), schema))
        return i;
    return -1;
  }

  @Override
  public SchemaEntry[] toArray() {
    return toArray(new SchemaEntry[0]);
  }
}
