package AlriFen;

/**
 * A period relative to today, such as the last n weeks.
 */
abstract class RelativePeriod
{
    protected final Formula formula;
    protected final int count;

    protected RelativePeriod(Formula formula)
    {
        this.formula = formula;
        // Read once, so later changes to the formula's count are not seen.
        this.count = formula.getCount();
    }

    public abstract String getName();

    public abstract TypedValue createStart();

    public abstract TypedValue createEnd();
}
