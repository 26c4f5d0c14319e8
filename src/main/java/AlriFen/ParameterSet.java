/*
 * Parses one setting at its first '='. "Timeout=30" gives name "Timeout" and value "30", and
 * "a=b=c" gives name "a" and value "b=c". A bare "Timeout" leaves value null, which marks a read.
 * "Timeout=" gives an empty value and so counts as a write. Name comparisons ignore case. The
 * processed flag starts false and nothing here resets it once set.
 */
package AlriFen;

/**
 * One config setting: "Name=Value" writes the value, "Name" reads it.
 */
public class ParameterSet {
    private final String name;
    private final String value;
    private boolean processed;

    public ParameterSet(String setting) {
        int i = setting.indexOf('=');
        name = i < 0 ? setting : setting.substring(0, i);
        value = i < 0 ? null : setting.substring(i + 1);
    }

    public String getName() {
        return name;
    }

    public boolean nameEquals(String n) {
        return name.equalsIgnoreCase(n);
    }

    public boolean has(String n) {
        return nameEquals(n);
    }

    public boolean isRead() {
        return value == null;
    }

    public String getValue() {
        return value;
    }

    public boolean getBoolean() {
        // True only for "true" in any case; null or any other text gives false.
        return Boolean.parseBoolean(value);
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed() {
        processed = true;
    }
}
