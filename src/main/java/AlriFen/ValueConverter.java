/*
 * Converts a value to match a java.sql.Types code: integer types from numbers or trimmed text,
 * text cut to size, and timestamps through DateTime.parse; null and values of other codes pass
 * through unchanged.
 */
package AlriFen;

import java.sql.Types;

/**
 * Converts values to the types of java.sql.Types codes.
 */
public class ValueConverter {
	public static String toText(Object v, String nullText) {
		return v == null ? nullText : v.toString();
	}

	public Object convert(Object v, int typeCode, int size, Integer style) {
		if (v == null)
			return null;
		switch (typeCode) {
		case Types.INTEGER:
			// Numbers are narrowed with intValue, and text that does not parse throws
			// NumberFormatException.
			return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(Integer.parseInt(v.toString().trim()));
		case Types.BIGINT:
			return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(Long.parseLong(v.toString().trim()));
		case Types.VARCHAR:
			String text = v.toString();
			return size > 0 && text.length() > size ? text.substring(0, size) : text;
		case Types.TIMESTAMP:
			return v instanceof DateTime ? v : DateTime.parse(v.toString());
		default:
			return v;
		}
	}
}
