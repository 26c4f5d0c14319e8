package AlriFen;

/**
 * The columns for which a table's source takes one value at a time.
 */
class TableDependencies
  {
  private final String[] columns;

  public TableDependencies(String... columns)
    { this.columns = columns; }

  /**
   * Column names compare ignoring case; a table with no columns depends on nothing.
   */
  public boolean dependsOn(Field field)
    { return StringUtil.contains(columns,field.getName()); }
  }
