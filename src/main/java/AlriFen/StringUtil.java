/*
 * Static helpers for comparisons that accept null, for defaults, for parsing booleans and
 * integers, for looking names up in arrays and in the certificate store type table, and for
 * escaped patterns, identifiers and splitting.
 */
package AlriFen;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers.
 */
class StringUtil {
	/** Certificate store types, in the order of their codes. */
	private static final String[] CERT_STORE_TYPES = { "USER", "MACHINE", "PFXFILE", "PFXBLOB", "JKSFILE", "JKSBLOB", "PEMKEY_FILE",
			"PEMKEY_BLOB", "PUBLIC_KEY_FILE", "PUBLIC_KEY_BLOB", "SSHPUBLIC_KEY_BLOB", "P7BFILE", "P7BBLOB", "SSHPUBLIC_KEY_FILE", "PPKFILE",
			"PPKBLOB", "XMLFILE", "XMLBLOB", "JWKFILE", "JWKBLOB" };

	static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}

	static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	static boolean areEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	static String valueOrDefault(String v, String d) {
		return isNullOrEmpty(v) ? d : v;
	}

	static boolean toBoolean(String s, boolean d) {
		// Null or empty text gives the default; otherwise only true, yes and on (in any case) and
		// 1 are true, so "no" and "2" give false rather than the default.
		if (isNullOrEmpty(s))
			return d;
		return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1") || s.equalsIgnoreCase("on");
	}

	static int toInt(String s, int d) {
		// Null or unparsable text throws inside the try and gives the default; spaces around the
		// number are trimmed, so " 42 " gives 42.
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException ex) {
			return d;
		}
	}

	static boolean isNumeric(String s) {
		// Character.isDigit accepts digits of any script, while a sign or a decimal point makes
		// the result false.
		return !isNullOrEmpty(s) && s.chars().allMatch(Character::isDigit);
	}

	static int certStoreTypeIndex(String s) {
		// The position in CERT_STORE_TYPES is the code; a null or unknown name gives -1.
		for (int i = 0; s != null && i < CERT_STORE_TYPES.length; i++) {
			if (CERT_STORE_TYPES[i].equalsIgnoreCase(s))
				return i;
		}
		return -1;
	}

	/** The fields whose names start with the pattern (less its '*'), keyed by the rest of the name. */
	static Hashtable filterParams(ItemFields f, String pattern) {
		// For example, the pattern "ssl*" and a field "SSLCert" give the key "Cert"; fields whose
		// value is null are left out.
		String prefix = pattern.replace("*", "").toLowerCase(Locale.ROOT);
		Hashtable<String, String> result = new Hashtable<>();
		for (String name : f.getFieldIndexes().keySet()) {
			if (name.toLowerCase(Locale.ROOT).startsWith(prefix) && f.get(name) != null)
				result.put(name.substring(prefix.length()), f.get(name));
		}
		return result;
	}

	static String getClassName(Object o) {
		return o.getClass().getSimpleName();
	}

	/** Drops the escaping backslash before '_', '%' and '\\'. */
	static String unescapePattern(String s) {
		// For example, a\_b becomes a_b; a backslash before any other character stays.
		return s == null ? null : s.replaceAll("\\\\([_%\\\\])", "$1");
	}

	static int indexOf(String[] values, String s) {
		for (int i = 0; i < values.length; i++) {
			// Matches while ignoring case; a null element in the array throws
			// NullPointerException.
			if (values[i].equalsIgnoreCase(s))
				return i;
		}
		return -1;
	}

	static boolean contains(String[] values, String s) {
		return indexOf(values, s) >= 0;
	}

	static String toUpperCase(String s) {
		return s == null ? null : s.toUpperCase(Locale.ROOT);
	}

	static String orDefault(String v, String d) {
		return valueOrDefault(v, d);
	}

	static Enumeration keys(Map map) {
		return Collections.enumeration(map.keySet());
	}

	/** A sorted copy: by code point when ordinal, else ignoring case. */
	static String[] sortNames(String[] names, boolean ordinal) {
		String[] sorted = names.clone();
		Arrays.sort(sorted, ordinal ? Comparator.naturalOrder() : String.CASE_INSENSITIVE_ORDER);
		return sorted;
	}

	/** Replaces each character that can't be in an identifier with '_'. */
	static String toIdentifier(String s) {
		// For example, "a-b c" becomes "a_b_c"; letters outside ASCII are replaced too.
		return s.replaceAll("[^A-Za-z0-9_]", "_");
	}

	static String replace(String s, String from, String to) {
		return s.replace(from, to);
	}

	/** Splits on the delimiter, keeping empty tokens. */
	static String[] split(String s, String delimiter) {
		// Pattern.quote makes the delimiter literal, and the limit -1 keeps trailing empty tokens,
		// so "a,,b," split on "," gives a, an empty token, b and an empty token.
		return s.split(Pattern.quote(delimiter), -1);
	}

	static String getErrorMessage(Exception ex) {
		// When the exception has no message, toString supplies its class name instead.
		return ex.getMessage() != null ? ex.getMessage() : ex.toString();
	}
}
