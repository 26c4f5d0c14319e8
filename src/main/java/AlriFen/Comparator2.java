package AlriFen;

class Comparator2
  {
  private final Schema schema;

  public Comparator2(Schema schema)
    { this.schema = schema; }

  public Schema getSchema()
    { return schema; }
  }
