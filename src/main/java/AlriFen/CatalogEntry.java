/*
 * An immutable name and description pair; the description has no getter.
 */
package AlriFen;

public class CatalogEntry {
  private final String name;
  final String description;

  public CatalogEntry(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public String getName() {
    return name;
  }
}
