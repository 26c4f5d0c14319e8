/*
 * Callback interface for five kinds of notice: a status with description, message details, an
 * event with a direction flag, binary data with a cancel flag array, and a formatted status.
 */
package AlriFen;

public interface MessageHandler {
	void onMessage(int status, String description);

	void onMessageDetail(int messageID, String shortDescription, String longDescription);

	void onEvent(int messageID, String shortDescription, int eventID, String longDescription, boolean directionUp);

	/**
	 * cancelFlag is an array, so an implementation can set an element that the caller reads
	 * afterward.
	 */
	void onData(String context, int messageID, byte[] binaryData, String textCode, String dataType, String shortDescription, boolean[] cancelFlag);

	void onStatus(String format, int messageID, String shortDescription);
}
