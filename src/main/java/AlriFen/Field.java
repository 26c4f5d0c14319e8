/*
 * Describes a named field of a table that is flagged virtual or not. toOperand builds a new
 * Operand from the name alone, without the table.
 */
package AlriFen;

class Field
  {
  private final Table table;
  private final String name;
  private final boolean virtual;

  public Field(Table table, String name, boolean virtual)
    {
    this.table = table;
    this.name = name;
    this.virtual = virtual;
    }

  public boolean isVirtual()
    { return virtual; }

  public Table getTable()
    { return table; }

  public String getName()
    { return name; }

  public Operand toOperand()
    { return new Operand(name); }
  }
