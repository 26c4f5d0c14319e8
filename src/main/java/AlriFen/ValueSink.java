package AlriFen;

/**
 * Receives values by field name. Text, label, name and flag writes also carry a row index, while
 * the two byte writes take a start and end offset into an array.
 */
public interface ValueSink {
	void writeText(String field, int rowIndex, String value);
	void writeLabel(String field, int rowIndex, String titleText);
	void writeName(String field, int rowIndex, String itemName);
	void writeFlags(String field, int rowIndex, boolean[] flags);
	void writeBytes(String field, byte[] data, int startOffset, int endOffset);
	void writeRawBytes(String field, byte[] data, int startOffset, int endOffset);
	void writeObject(Object data, String field);
}
