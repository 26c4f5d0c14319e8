/*
 * Pairs a count with a DateFormatter; both are fixed at construction and only read afterwards.
 */
package AlriFen;

class Formula
{
    private final int count;
    private final DateFormatter formatter;

    public Formula(int count, DateFormatter formatter)
    {
        this.count = count;
        this.formatter = formatter;
    }

    public int getCount()
    {
        return count;
    }

    public DateFormatter getDateFormatter()
    {
        return formatter;
    }
}
