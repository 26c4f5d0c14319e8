/*
 * Holds a catalog and schema pair with a description; the description has no getter and is a
 * package-visible field.
 */
package AlriFen;

public class SchemaEntry {
  private final String catalog, schema;
  final String description;

  public SchemaEntry(String catalog, String schema, String description) {
    this.catalog = catalog;
    this.schema = schema;
    this.description = description;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }
}
