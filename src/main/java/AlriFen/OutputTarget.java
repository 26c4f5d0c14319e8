/*
 * Wraps a java.io.Writer as the destination for result writers. getWriter exposes the raw Writer,
 * which JsonStreamWriter hands to its generator. write and flush rethrow IOException as
 * UncheckedIOException, so callers such as RawWriter need no checked handling.
 */
package AlriFen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Where a writer renders its output.
 */
public class OutputTarget {
    private final Writer writer;

    public OutputTarget(Writer writer) {
        this.writer = writer;
    }

    public Writer getWriter() {
        return writer;
    }

    public void write(String text) {
        try {
            // A null text throws NullPointerException from Writer.write(String).
            writer.write(text);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void flush() {
        try {
            writer.flush();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
