/*
 * Streams every written value as one element of a single JSON array. init takes the OutputTarget
 * from the source's "output" object, and start builds a Jackson generator on that target's Writer
 * and opens the array. Each writeValue, writeString or writeChars call serializes one element, and
 * finish closes the array and flushes. start must run before any write or finish, since the
 * generator is null until then.
 */
package AlriFen;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes the values as a JSON array.
 */
public class JsonStreamWriter extends ResultWriter {
    /**
     * Created in start and used by every write method and by finish.
     */
    private JsonGenerator generator;

    public JsonStreamWriter(ExportSource source) throws ExportException {
        super(source);
    }

    @Override
    public void init(ExportSource source) throws ExportException {
        outputTarget = (OutputTarget) source.getObject("output");
    }

    @Override
    public void start() throws ExportException {
        try {
            // The generator comes from an ObjectMapper, so writeObject can serialize arbitrary
            // objects, not just scalars, through that mapper.
            generator = new ObjectMapper().createGenerator(outputTarget.getWriter());
            // Every later value becomes an element of this array, and finish must close it to
            // produce valid JSON.
            generator.writeStartArray();
        } catch (IOException ex) {
            throw new ExportException(StringUtil.getErrorMessage(ex));
        }
    }

    @Override
    public void writeValue(Object value) {
        try {
            generator.writeObject(value);
        } catch (IOException ex) {
            // The overridden signature declares no checked exception, so IO failures here surface
            // as UncheckedIOException, unlike the ExportException from start and finish.
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public void writeString(String value) {
        // A null string goes through writeObject and comes out as JSON null.
        writeValue(value);
    }

    @Override
    public void writeChars(char[] a, int start, int length) {
        // Copies the character range into a String so it is emitted as one JSON string element;
        // start and length must lie within a.
        writeValue(new String(a, start, length));
    }

    @Override
    public void finish() throws ExportException {
        try {
            generator.writeEndArray();
            // Pushes buffered output to the target's Writer without closing the generator or that
            // Writer.
            generator.flush();
        } catch (IOException ex) {
            throw new ExportException(StringUtil.getErrorMessage(ex));
        }
    }
}
