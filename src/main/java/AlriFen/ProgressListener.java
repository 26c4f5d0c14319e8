/*
 * Progress callback interface with three methods: a data chunk with its name, byte count and
 * percent; a total and progress pair with flags; and a transfer event with paths, file size, file
 * names and a token.
 */
package AlriFen;

public interface ProgressListener {
	void onProgress(byte[] data, String name, long bytesProcessed, int percent);

	void onProgress(int total, int progress, boolean[] flags);

	void onTransfer(int id, String objectPath, String oldObjectPath, long fileSize, String inputFileName, String outputFileName, String token);
}
