package AlriFen;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the JSON reader; most hand on to StringUtil.
 */
class CoreUtil {
    static boolean isEmpty(String s) {
        return StringUtil.isNullOrEmpty(s);
    }

    static String ifEmpty(String s, String d) {
        return StringUtil.valueOrDefault(s, d);
    }

    static boolean toBoolean(String s, boolean d) {
        return StringUtil.toBoolean(s, d);
    }

    static boolean parseBoolean(String s, boolean d) {
        return StringUtil.toBoolean(s, d);
    }

    static int toInt(String s, int d) {
        return StringUtil.toInt(s, d);
    }

    static boolean equalsIgnoreCase(String a, String b) {
        return StringUtil.equalsIgnoreCase(a, b);
    }

    /**
     * The char is passed on as a one-character string.
     */
    static String[] split(String s, char c) {
        return StringUtil.split(s, String.valueOf(c));
    }

    static String replace(String s, String from, String to) {
        return StringUtil.replace(s, from, to);
    }

    static Enumeration keys(Map map) {
        return StringUtil.keys(map);
    }

    static String[] sortColumns(String[] names, boolean ordinal) {
        return StringUtil.sortNames(names, ordinal);
    }

    /** Whether the value starts with the pattern, ignoring case; '%' matches any run. */
    static boolean matchesPattern(String pattern, String value) {
        // (?is) makes the match ignore case and lets '.' span line breaks.
        StringBuilder regex = new StringBuilder("(?is)");
        // Each part is quoted, so other regex characters match literally; "ab%d" matches "abXdZ"
        // as a prefix match.
        for (String part : pattern.split("%", -1)) {
            regex.append(java.util.regex.Pattern.quote(part)).append(".*");
        }
        return value.matches(regex.toString());
    }

    /** The name, or the name with the first free number after it; the result is recorded. */
    static String uniqueName(HashSet names, String name, boolean ignoreCase) {
        String unique = name;
        // Numbers start at 1: with "col" and "col1" taken, "col2" is returned; with ignoreCase,
        // names holds lowercased forms.
        for (int i = 1; names.contains(ignoreCase ? unique.toLowerCase(Locale.ROOT) : unique); i++) {
            unique = name + i;
        }
        // Recording the result makes the next call skip it.
        names.add(ignoreCase ? unique.toLowerCase(Locale.ROOT) : unique);
        return unique;
    }
}
