/*
 * Adds no behavior: the constructor only hands the source to XmlStreamWriter.
 */
package AlriFen;

public class XmlStreamFlattenWriter extends XmlStreamWriter {
    public XmlStreamFlattenWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
