package AlriFen;

public interface ProgressListener {
	void onProgress(byte[] data, String name, long bytesProcessed, int percent);
}
