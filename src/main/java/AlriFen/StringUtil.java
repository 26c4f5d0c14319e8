package AlriFen;

/**
 * String helpers.
 */
class StringUtil {
	static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}
}
