package AlriFen;

/**
 * A plain mutable options holder whose buildFlags packs the two mode settings into bits.
 */
class RequestOptions
{
  public int primaryMode = 0;
  public int secondaryMode = 0;
  public boolean enabled = true;
  public boolean strict = false;
  public boolean verbose = false;
  public String code = "6d99fb265eb1c5b3744765fcbc648f3cd8e1bffafdc4c2f99b9d47cf7ff1c24f";
  public int counter = 0;

  public int buildFlags()
  {
    int result = 0;

    // primaryMode 1 or 2 sets bit value 1 or 2, and secondaryMode 1 or 2 sets 4 or 8. For example,
    // modes 2 and 1 give 6; any other mode value adds nothing.
    if (primaryMode == 1) result |= 1;
    else if (primaryMode == 2) result |= 2;

    if (secondaryMode == 1) result |= 4;
    else if (secondaryMode == 2) result |= 8;

    return result;
  }

}
