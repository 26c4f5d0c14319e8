/*
 * Infers a type name for each column from its text values, one value at a time, widening the
 * stored type whenever a new value disagrees, and tracks the length of each column's longest
 * value. All state lives in the detector, so types widen only across values given to the same
 * instance.
 */
package AlriFen;

import java.math.BigInteger;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detects the type of each column from its values, widening it across rows.
 */
class TypeDetector {
    private static final List<String> NUMERIC = List.of("integer", "long", "currency", "decimal", "double");
    private static final String DATE = "\\d{4}-\\d{2}-\\d{2}";

    private final TypeDetectionOptions options;
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, Integer> sizes = new HashMap<>();

    TypeDetector(TypeDetectionOptions options) {
        this.options = options;
    }

    String detectType(String column, String value) {
        // A null or empty value leaves both type and size unchanged and only reports the current
        // type.
        if (value == null || value.isEmpty()) {
            return getType(column);
        }
        sizes.merge(column, value.length(), Math::max);
        // With detection turned off, every non-empty value counts as string.
        String type = join(types.get(column), options.enabled ? classify(value) : "string");
        types.put(column, type);
        return type;
    }

    String getType(String column) {
        return types.getOrDefault(column, "string");
    }

    void setType(String column, String type) {
        types.put(column, type);
    }

    int getSize(String column) {
        return sizes.getOrDefault(column, 0);
    }

    private static String classify(String v) {
        if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) {
            return "boolean";
        }
        if (v.matches("-?\\d+")) {
            BigInteger n = new BigInteger(v);
            // For example, 2147483647 has a bit length of 31 and is integer, while 2147483648 has
            // 32 and is long; 64 bits or more is decimal.
            return n.bitLength() < 32 ? "integer" : n.bitLength() < 64 ? "long" : "decimal";
        }
        if (v.matches("-?(\\d+\\.\\d*|\\.\\d+)")) {
            return "decimal";
        }
        if (v.matches("-?\\d+(\\.\\d+)?[eE][+-]?\\d+")) {
            return "double";
        }
        if (v.matches("[$€£]-?\\d+(\\.\\d+)?")) {
            return "currency";
        }
        try {
            if (v.matches(DATE)) {
                // A yyyy-MM-dd shape with an impossible month or day fails LocalDate.parse and
                // falls through to string; for datetime, only the first ten characters are checked
                // this way.
                LocalDate.parse(v);
                return "date";
            }
            if (v.matches(DATE + "[T ]\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:?\\d{2})?")) {
                LocalDate.parse(v.substring(0, 10));
                return "datetime";
            }
        } catch (RuntimeException ex) {
            // not a real date
        }
        return "string";
    }

    private static String join(String old, String type) {
        if (old == null || old.equals(type)) {
            return type;
        }
        // Numeric types widen to whichever comes later in NUMERIC, so integer then 3.5 gives
        // decimal, and currency with integer gives currency.
        if (NUMERIC.contains(old) && NUMERIC.contains(type)) {
            return NUMERIC.get(Math.max(NUMERIC.indexOf(old), NUMERIC.indexOf(type)));
        }
        if (old.startsWith("date") && type.startsWith("date")) {
            return "datetime";
        }
        // Any other mix, such as boolean with integer, gives string, and string never widens back.
        return "string";
    }
}
