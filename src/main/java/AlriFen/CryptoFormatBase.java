/*
 * Stores settings by lower-cased name. A read returns the stored value or an empty string; a write
 * stores the value and returns an empty string.
 */
package AlriFen;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the config settings of a crypto component.
 */
public class CryptoFormatBase {
    protected final Object crypt;
    protected final Object isPrivate;
    private final Map<String, String> settings = new HashMap<>();

    public CryptoFormatBase(Object crypt, Object isPrivate) {
        this.crypt = crypt;
        this.isPrivate = isPrivate;
    }

    protected String format(ParameterSet p) throws CryptoException {
        // Locale.ROOT keeps keys the same whatever the default locale.
        String key = p.getName().toLowerCase(Locale.ROOT);
        if (p.isRead()) {
            return settings.getOrDefault(key, "");
        }
        settings.put(key, p.getValue());
        return "";
    }
}
