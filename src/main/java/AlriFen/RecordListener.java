/*
 * Callbacks a record source calls to report updates, errors, warnings, status, raw data blocks and
 * a closing line count.
 */
package AlriFen;

public interface RecordListener extends BaseListener {
	void onRecordUpdate(String line, int type, String category);

	void onError(int errCode, String errText);

	void onWarning(int errCode, String errText);

	void onStatus(int statusCode);

	void onData(int tableId, long offset, int numBytes, byte[] data);

	void onClose(int numLines);
}
