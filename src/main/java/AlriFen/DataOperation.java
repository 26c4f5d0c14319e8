package AlriFen;

/**
 * An operation on the data of a sync session.
 */
public abstract class DataOperation {
	protected String operationName;
	OperationInfo info;
	SyncSession session;

	public DataOperation(OperationInfo info) {
		this.info = info;
	}

	public DataOperation(SyncSession session, OperationInfo info) {
		this.session = session;
		this.info = info;
	}

	/**
	 * Copies references; info and session are shared with o.
	 */
	protected void copyFrom(DataOperation o) {
		operationName = o.operationName;
		info = o.info;
		session = o.session;
	}
}
