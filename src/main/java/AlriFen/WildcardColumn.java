package AlriFen;

class WildcardColumn extends Column2
  {
  public WildcardColumn()
    { super((Field)null,0); }
  }
