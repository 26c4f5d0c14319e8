/*
 * Adds no behavior: the constructor only passes the source up to XmlStreamWriter.
 */
package AlriFen;

public class XmlStreamIndexedWriter extends XmlStreamWriter {
    public XmlStreamIndexedWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
