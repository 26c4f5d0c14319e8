/*
 * Holds one table's catalog, schema, name, type, remarks, type name, system flag and source as
 * package-visible final fields with no getters.
 */
package AlriFen;

public class TableEntry {
  final String catalog, schema, name, type, remarks, typeName, source;
  final boolean system;

  public TableEntry(String catalog, String schema, String name, String type, String remarks, String typeName, boolean system,
      String source) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
    this.type = type;
    this.remarks = remarks;
    this.typeName = typeName;
    this.system = system;
    this.source = source;
  }
}
