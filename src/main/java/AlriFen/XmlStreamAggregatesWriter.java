/*
 * Adds no behavior: the constructor only passes the source to XmlStreamWriter.
 */
package AlriFen;

public class XmlStreamAggregatesWriter extends XmlStreamWriter {
    public XmlStreamAggregatesWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
