package AlriFen;

/**
 * A DataOperation named UPSERT. clone builds a new instance with null info, then takes this one's
 * state through copyFrom.
 */
public class UpsertOperation extends DataOperation {
	public UpsertOperation(OperationInfo info) {
		super(info);
		operationName = "UPSERT";
	}

	public UpsertOperation(SyncSession s, OperationInfo info) throws Exception {
		super(s, info);
		operationName = "UPSERT";
	}

	@Override
	public Object clone() {
		UpsertOperation o = new UpsertOperation(null);
		o.copyFrom(this);
		return o;
	}
}
