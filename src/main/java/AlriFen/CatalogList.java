/*
 * A list of CatalogEntry with case-insensitive lookup by name and a typed toArray.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Arrays;

public class CatalogList extends ArrayList<CatalogEntry> {
  public CatalogList() {
  }

  public CatalogList(CatalogEntry[] entries) {
    super(Arrays.asList(entries));
  }

  public int indexOf(String name) {
    for (int i = 0; i < size(); i++)
      if (StringUtil.equalsIgnoreCase(get(i).getName(), name))
        return i;
    // Returns -1 when no name matches; if names repeat, the first match wins.
    return -1;
  }

  @Override
  public CatalogEntry[] toArray() {
    return toArray(new CatalogEntry[0]);
  }
}
