/*
 * A JsonStreamWriter subclass that adds no behavior of its own.
 */
package AlriFen;

public class JsonWriter extends JsonStreamWriter {
    public JsonWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
