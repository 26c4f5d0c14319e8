package AlriFen;

public class FeedException extends ExportException {
	public FeedException(MessageBuilder m) {
		super(m, null);
	}
}
