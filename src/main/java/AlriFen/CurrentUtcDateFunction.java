/*
 * The GETUTCDATE SQL function of TIMESTAMP type, returning the current instant shifted to UTC.
 */
package AlriFen;

import java.sql.Types;

public class CurrentUtcDateFunction extends SqlFunction {
	public CurrentUtcDateFunction() {
		super("GETUTCDATE", Types.TIMESTAMP, 0, 0);
	}

	@Override
	public Object evaluate(RowSet rows, Object[] args) throws Exception {
		return new DateTime().toUtc();
	}
}
