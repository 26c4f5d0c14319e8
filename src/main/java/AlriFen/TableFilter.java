/*
 * Keeps one list of catalog, schema and name triples for the whole process; isMatch is true when
 * any triple matches, where a null part matches anything and other parts compare ignoring case, so
 * with no triples nothing matches.
 */
package AlriFen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered tables (null parts match any name).
 */
class TableFilter {
	private static final List<String[]> entries = new CopyOnWriteArrayList<>();

	static void add(String catalog, String schema, String name) {
		entries.add(new String[] { catalog, schema, name });
	}

	static boolean isMatch(String catalog, String schema, String name) {
		String[] parts = { catalog, schema, name };
		for (String[] entry : entries) {
			boolean match = true;
			for (int i = 0; i < 3; i++)
				match &= entry[i] == null || entry[i].equalsIgnoreCase(parts[i]);
			if (match)
				return true;
		}
		return false;
	}
}
