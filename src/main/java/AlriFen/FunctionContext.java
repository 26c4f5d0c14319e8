package AlriFen;

/**
 * The context a function runs in: its connection.
 */
public class FunctionContext extends RowSet {
	private final DataConnection connection;

	public FunctionContext(DataConnection connection) {
		// The connection is fixed for the context's lifetime.
		this.connection = connection;
	}

	public DataConnection getConnection() {
		return connection;
	}
}
