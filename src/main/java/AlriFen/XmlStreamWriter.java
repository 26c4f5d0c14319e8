/*
 * Streams each written value as an item element inside a single items root, using the platform's
 * StAX writer. init takes the output target from the export source under the key output. start
 * then opens the document and the root element, each write call adds one item, and finish closes
 * the open elements and flushes. start must run before any write, because the stream writer is
 * only created there.
 */
package AlriFen;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the values as the items of an XML document.
 */
public class XmlStreamWriter extends ResultWriter {
    /**
     * Null until start runs, so any write or finish before that throws a NullPointerException.
     */
    private XMLStreamWriter xml;

    public XmlStreamWriter(ExportSource source) throws ExportException {
        super(source);
    }

    @Override
    public void init(ExportSource source) throws ExportException {
        outputTarget = (OutputTarget) source.getObject("output");
    }

    @Override
    public void start() throws ExportException {
        try {
            xml = XMLOutputFactory.newInstance().createXMLStreamWriter(outputTarget.getWriter());
            xml.writeStartDocument("UTF-8", "1.0");
            xml.writeStartElement("items");
        } catch (XMLStreamException ex) {
            throw new ExportException(StringUtil.getErrorMessage(ex));
        }
    }

    @Override
    public void writeValue(Object value) {
        try {
            // A null value becomes a self-closing <item/>, which keeps it apart from an empty
            // string, written as a start and end tag.
            if (value == null) {
                xml.writeEmptyElement("item");
            } else {
                xml.writeStartElement("item");
                xml.writeCharacters(value.toString());
                xml.writeEndElement();
            }
        } catch (XMLStreamException ex) {
            // writeValue declares no checked exceptions, so a stream failure is rethrown unchecked
            // here.
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void writeString(String value) {
        writeValue(value);
    }

    @Override
    public void writeChars(char[] a, int start, int length) {
        writeValue(new String(a, start, length));
    }

    @Override
    public void finish() throws ExportException {
        try {
            xml.writeEndDocument();
            xml.flush();
        } catch (XMLStreamException ex) {
            throw new ExportException(StringUtil.getErrorMessage(ex));
        }
    }
}
