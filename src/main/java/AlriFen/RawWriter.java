/*
 * ResultWriter that writes each value as plain text to the OutputTarget taken from the source's
 * "output" object. init picks the target and start does nothing. writeValue writes toString, or an
 * empty string for null, and finish flushes without closing. No separators are added, so
 * consecutive values run together.
 */
package AlriFen;

/**
 * Writes values as plain text to the "output" target of its source.
 */
public class RawWriter extends ResultWriter {

    public RawWriter(ExportSource source) throws ExportException {
        super(source);
    }

    public RawWriter(ExportSource source, boolean autoStart) throws ExportException {
        super(source, autoStart);
    }

    @Override
    public void init(ExportSource source) throws ExportException {
        // A non-OutputTarget object throws ClassCastException, while a missing one leaves
        // outputTarget null.
        outputTarget = (OutputTarget) source.getObject("output");
    }

    @Override
    public void start() throws ExportException {
    }

    @Override
    public void writeValue(Object value) {
        // A null value is written as an empty string.
        outputTarget.write(value == null ? "" : value.toString());
    }

    @Override
    public void writeString(String value) {
        // Unlike writeValue, a null string reaches Writer.write and throws NullPointerException.
        outputTarget.write(value);
    }

    @Override
    public void writeChars(char[] a, int start, int length) {
        // Copies the range into a new String; start and length must lie within a.
        writeString(new String(a, start, length));
    }

    @Override
    public void finish() throws ExportException {
        outputTarget.flush();
    }
}
