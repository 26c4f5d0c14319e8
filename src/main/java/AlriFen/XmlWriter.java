package AlriFen;

/**
 * Inherits all writing from XmlStreamWriter; only the class differs.
 */
public class XmlWriter extends XmlStreamWriter {
    public XmlWriter(ExportSource source) throws ExportException {
        super(source);
    }
}
