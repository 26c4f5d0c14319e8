/*
 * A ColumnTerm built with no field and 0 as its second argument.
 */
package AlriFen;

class WildcardColumn extends ColumnTerm
  {
  public WildcardColumn()
    { super((Field)null,0); }
  }
