/*
 * Subclass of JsonStreamWriter that adds nothing and passes its source straight to the parent
 * constructor.
 */
package AlriFen;

public class JsonStreamIndexedWriter extends JsonStreamWriter {
    public JsonStreamIndexedWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
