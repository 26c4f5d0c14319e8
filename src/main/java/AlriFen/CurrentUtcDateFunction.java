package AlriFen;

public class CurrentUtcDateFunction extends SqlFunction {
	public CurrentUtcDateFunction() {
		super("GETUTCDATE", 93, 0, 0);
	}

	@Override
	public Object evaluate(RowSet rows, Object[] args) throws Exception {
		return new DateTime().toUtc();
	}
}
