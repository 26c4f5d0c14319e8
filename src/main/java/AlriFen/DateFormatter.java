/*
 * Formats a DateTime's zoned value with a stored pattern that is compiled on each call, so a bad
 * pattern fails only when format runs.
 */
package AlriFen;

import java.time.format.DateTimeFormatter;

class DateFormatter
{
    private final String pattern;

    public DateFormatter(String pattern)
    {
        this.pattern = pattern;
    }

    public String format(DateTime dt)
    {
        return dt.value.format(DateTimeFormatter.ofPattern(pattern));
    }
}
