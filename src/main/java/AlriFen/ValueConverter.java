package AlriFen;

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
		case 4:
			return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(Integer.parseInt(v.toString().trim()));
		case -5:
			return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(Long.parseLong(v.toString().trim()));
		case 12:
			String text = v.toString();
			return size > 0 && text.length() > size ? text.substring(0, size) : text;
		case 93:
			return v instanceof DateTime ? v : DateTime.parse(v.toString());
		default:
			return v;
		}
	}
}
