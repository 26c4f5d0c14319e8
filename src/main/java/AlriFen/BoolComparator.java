/*
 * Only stores a Schema and returns it from getSchema.
 */
package AlriFen;

class BoolComparator
  {
  private final Schema schema;

  public BoolComparator(Schema schema)
    { this.schema = schema; }

  public Schema getSchema()
    { return schema; }
  }
