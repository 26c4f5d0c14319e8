/*
 * Builds a date range ending at midnight at the start of the current week and beginning count
 * weeks earlier, both given as DATETIME values by the formula's date formatter.
 */
package AlriFen;

class LastNWeeksPeriod extends RelativePeriod
{
    public LastNWeeksPeriod(Formula formula)
    {
        super(formula);
    }

    @Override
    public String getName()
    {
        return "LAST_N_WEEKS";
    }

    @Override
    public TypedValue createStart()
    {
        // Start of the current week, moved back by the given number of weeks.
        DateTime today = new DateTime();
        // Example: with a day-of-week value of 3 and count 2, this steps back 3 + 14 = 17 days
        // before truncating to midnight.
        today.addDays(-1 * (today.getDayOfWeek() + 7 * count));
        DateTime dt = new DateTime(today.getYear(),today.getMonth(),today.getDay(),0,0,0);
        return new TypedValue(ValueType.DATETIME,formula.getDateFormatter().format(dt));
    }

    @Override
    public TypedValue createEnd()
    {
        DateTime today = new DateTime();
        // Same step without the weekly offset, so the end is the midnight that the start's weeks
        // are counted back from.
        today.addDays(-1 * today.getDayOfWeek());
        DateTime dt = new DateTime(today.getYear(),today.getMonth(),today.getDay(),0,0,0);
        return new TypedValue(ValueType.DATETIME,formula.getDateFormatter().format(dt));
    }

}
