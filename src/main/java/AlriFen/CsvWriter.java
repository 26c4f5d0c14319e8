/*
 * A RawWriter that uses the given target when it is non-null and starts at construction. Each
 * value becomes one CRLF-terminated record.
 */
package AlriFen;

/**
 * Writes each value as a CSV record (RFC 4180): an Object[] gives its fields.
 */
public class CsvWriter extends RawWriter {

    public CsvWriter(ExportSource source, OutputTarget target) throws ExportException {
        super(source, false);
        if (target != null) outputTarget = target;
        start();
    }

    @Override
    public void writeValue(Object value) {
        Object[] fields = value instanceof Object[] ? (Object[]) value : new Object[] { value };
        StringBuilder record = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            // A null field becomes an empty field.
            String text = fields[i] == null ? "" : fields[i].toString();
            if (i > 0) record.append(',');
            // A field containing a comma, quote, CR or LF is quoted, with inner quotes doubled:
            // O'Hara stays bare, while a"b becomes "a""b".
            if (text.matches("(?s).*[,\"\r\n].*")) text = '"' + text.replace("\"", "\"\"") + '"';
            record.append(text);
        }
        outputTarget.write(record.append("\r\n").toString());
    }

    @Override
    public void writeString(String value) {
        writeValue(value);
    }
}
