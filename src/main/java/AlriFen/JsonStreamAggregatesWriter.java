/*
 * Subclass of JsonStreamWriter that adds no behavior and only passes its source to the parent
 * constructor.
 */
package AlriFen;

public class JsonStreamAggregatesWriter extends JsonStreamWriter {
    public JsonStreamAggregatesWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
