/*
 * SQL function GETUTCDATE returning a TIMESTAMP: it converts a string or DateTime argument to UTC,
 * or without one returns the current UTC date.
 */
package AlriFen;

import java.sql.Types;

public class UtcDateFunction extends SqlFunction
{

    public UtcDateFunction()
    {
        super("GETUTCDATE", Types.TIMESTAMP, 0, 1);
    }

    @Override
    public Object evaluate(RowSet rset, Object[] args)
        throws Exception
    {
        validateArguments(args);
        if (args != null && args.length > 0)
        {
            DateTime date = null;
            Object object = args[0];
            if (object instanceof String)
                try
                {
                    // An unparsable string leaves date null, so the result is null rather than an
                    // error; arguments of other types also give null.
                    date = DateTime.parse((String)object);
                }
                catch (Exception exception) { }
            else
            if (object instanceof DateTime)
                date = (DateTime)object;
            if (date != null)
                return date.toUtc();
            else
                return null;
        } else
        {
            return (new CurrentUtcDateFunction()).evaluate(rset, args);
        }
    }
}
