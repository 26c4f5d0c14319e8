/*
 * Wraps an InputStream and reports each chunk of bytes read to an optional StreamLogger under a
 * label. Reads and available() pass straight through to the source. An optional message is logged
 * once at construction.
 */
package AlriFen;

import java.io.IOException;
import java.io.InputStream;

class LoggingInputStream extends InputStream {
  private String label = "";

  private StreamLogger listener = null;

  private InputStream source = null;

  private boolean closeSource = true;

  private byte[] singleByte = new byte[1];

  /**
   * Logs no construction message and closes the source on close.
   */
  public LoggingInputStream(InputStream source, StreamLogger listener, String label) {
    this(source, listener, label, null, true);
  }

  public LoggingInputStream(InputStream source, StreamLogger listener, String label, String logMsg, boolean closeSrc) {
    super();

    this.source = source;
    this.listener = listener;
    if (label == null) {
      label = "";
    }
    this.label = label;
    this.closeSource = closeSrc;

    if (this.listener != null && logMsg != null && logMsg.length() > 0) {
      this.listener.logMessage(this.label, logMsg);
    }
  }

  @Override
  public int available() throws IOException {
    return source.available();
  }

  @Override
  public int read() throws IOException {
    int rtn = source.read();
    if (rtn != -1) {
      // Reuses a one-element array so a single-byte read can go through the same array-based
      // logData call as bulk reads.
      singleByte[0] = (byte) (rtn & 0xFF);
      if (listener != null) {
        listener.logData(label, singleByte, 0, 1);
      }
    }
    return rtn;
  }

  @Override
  public int read(byte[] bytes, int offset, int length) throws IOException {
    int rtn = source.read(bytes, offset, length);
    // Only positive counts are logged; end of stream (-1) and zero-byte reads pass through
    // silently.
    if ((rtn > 0) && (listener != null)) {
      listener.logData(label, bytes, offset, rtn);
    }
    return rtn;
  }

  @Override
  public void close() throws IOException {
    // A wrapped LoggingInputStream is closed even when closeSource is false, so close reaches down
    // a chain of logging wrappers. An IOException from the source is swallowed.
    if ((closeSource) || (source instanceof LoggingInputStream)) {
      try {
        source.close();
      } catch (IOException ex) {
      }
    }
  }
}
