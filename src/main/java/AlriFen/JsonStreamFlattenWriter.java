/*
 * Subclass of JsonStreamWriter with no behavior of its own; it only forwards its source to the
 * parent constructor.
 */
package AlriFen;

public class JsonStreamFlattenWriter extends JsonStreamWriter {
    public JsonStreamFlattenWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
