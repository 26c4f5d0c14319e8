/*
 * Maps each Table to its TableDependencies by object identity, so two tables that look alike are
 * still kept apart.
 */
package AlriFen;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The dependencies of the tables of a schema.
 */
class Schema
  {
  /**
   * A lookup must use the same Table instance that was stored; any other table gets null.
   */
  private final Map<Table,TableDependencies> dependencies = new IdentityHashMap<Table,TableDependencies>();

  public void setDependencies(Table table, TableDependencies d)
    { dependencies.put(table,d); }

  public TableDependencies getDependencies(Table table)
    { return dependencies.get(table); }
  }
