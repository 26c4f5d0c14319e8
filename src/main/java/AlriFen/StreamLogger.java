/*
 * Receives text messages and slices of byte arrays, each with a label.
 */
package AlriFen;

interface StreamLogger {
	void logMessage(String label, String message);

	void logData(String label, byte[] data, int offset, int length);
}
