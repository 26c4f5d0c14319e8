/*
 * Tests UserViewMetadata, which layers locally defined views over a remote metadata provider.
 * REMOTE stands in for the data source: it has one Remote catalog, a dbo schema, one Orders table
 * and one primary key, and it answers any DDL with update count 7. A 7 in an assertion therefore
 * means the statement went to the remote side. Each test builds metadata over the shared provider
 * field, and DDL is parsed by SyncContext and run through executeDdl.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class UserViewMetadataTest {
	static final MetadataProvider REMOTE = new MetadataProvider() {
		public CatalogEntry[] getTables() {
			return new CatalogEntry[] { new CatalogEntry("Remote", null) };
		}

		public SchemaEntry[] getColumns(String catalog) {
			return new SchemaEntry[] { new SchemaEntry("Remote", "dbo", null) };
		}

		public ReportDefinition[] getViews(String c, String s, String t, String type) {
			return new ReportDefinition[0];
		}

		public TableEntry[] getTableList(String c, String s, String t, String[] type) {
			return new TableEntry[] { new TableEntry("Remote", "dbo", "Orders", "TABLE", null, null, false, null) };
		}

		public KeyEntry[] getPrimaryKeys(String c, String s, String t) {
			return new KeyEntry[] { new KeyEntry() };
		}

		public KeyEntry[] getForeignKeys(String c, String s, String t) {
			return new KeyEntry[0];
		}

		public QueryResult executeDdl(DdlStatement ddl, DataConnection connection, int maxRows) {
			return new QueryResult(7, null);
		}
	};

	/**
	 * Holds the defined views; JUnit's default lifecycle gives each test a fresh instance.
	 */
	final UserViewProvider provider = new UserViewProvider();

	/**
	 * props are name/value pairs. upperCase goes to NamingOptions and makes reported names upper
	 * case, as the CDATA.USERVIEWS.V1 assertion shows.
	 */
	UserViewMetadata metadata(boolean upperCase, String... props) {
		Properties p = new Properties();
		for (int i = 0; i < props.length; i += 2)
			p.setProperty(props[i], props[i + 1]);
		UserViewMetadata m = new UserViewMetadata(new ConnectorConfig(p, new NamingOptions(upperCase), SyncContext.forDialect("SQL")), REMOTE);
		m.addViewProvider(provider);
		return m;
	}

	static int ddl(UserViewMetadata m, String sql) throws Exception {
		// Returns the update count of the parsed statement, run with no connection and maxRows 0.
		return m.executeDdl(new DdlStatement(new SyncRequest(SyncContext.forDialect("SQL").parse(sql))), null, 0).getUpdateCount();
	}

	static String names(TableEntry[] tables) {
		return Arrays.stream(tables).map(t -> t.catalog + "." + t.schema + "." + t.name + " " + t.type).collect(Collectors.joining(", "));
	}

	@Test
	void localViewDdl() throws Exception {
		UserViewMetadata m = metadata(false);
		// Local view DDL is handled locally with count 0, and the view is stored in the provider
		// under VIEWS.
		assertEquals(0, ddl(m, "CREATE LOCAL VIEW v1 AS SELECT Id, Name AS N FROM Orders"));
		assertEquals(List.of("v1"), List.of(provider.getNames("VIEWS")));
		assertEquals(0, ddl(m, "ALTER LOCAL VIEW v1 AS SELECT Id FROM Orders"));
		assertEquals(1, m.getViews(null, "UserViews", "v1", null).length);
		// A column list on a local view is rejected with a CORE error. CREATE VIEW without LOCAL
		// goes to REMOTE, hence the 7.
		SqlException e = assertThrows(SqlException.class, () -> ddl(m, "CREATE LOCAL VIEW v2 (a) AS SELECT 1"));
		assertEquals("The user defined view does not support create view with columns.", e.getMessage());
		assertEquals(ErrorCode.CORE, e.getCode());
		assertEquals(7, ddl(m, "CREATE VIEW v3 AS SELECT 1"));
		assertEquals(0, ddl(m, "DROP LOCAL VIEW v1"));
		assertEquals(0, provider.getNames("VIEWS").length);
		// Dropping the only view leaves hasViews false.
		assertFalse(m.hasViews());
	}

	@Test
	void viewsMergedIntoMetadata() throws Exception {
		UserViewMetadata m = metadata(false);
		ddl(m, "CREATE LOCAL VIEW v1 AS SELECT Id,\n Name AS N\nFROM Orders");
		// User views appear under the CData catalog and the UserViews schema. They come after the
		// remote entries in the catalog and schema lists, but before them in the table list.
		assertEquals(List.of("Remote", "CData"), Arrays.stream(m.getTables()).map(CatalogEntry::getName).collect(Collectors.toList()));
		assertEquals(List.of("Remote.dbo", "CData.UserViews"),
				Arrays.stream(m.getColumns(null)).map(s -> s.getCatalog() + "." + s.getSchema()).collect(Collectors.toList()));
		assertEquals("CData.UserViews.v1 VIEW, Remote.dbo.Orders TABLE", names(m.getTableList(null, null, null, null)));
		assertEquals("CData.UserViews.v1 VIEW", names(m.getTableList("CData", "UserViews", null, null)));
		// View columns come from the select list and use the alias N; the first column is reported
		// as VARCHAR.
		assertEquals(List.of("Id", "N"),
				Arrays.stream(m.getViews(null, "UserViews", "v1", null)).map(ReportDefinition::getName).collect(Collectors.toList()));
		assertEquals("VARCHAR", m.getViews(null, "UserViews", "v1", null)[0].getTypeName());
		// Views report no primary keys, while a remote table's keys come from REMOTE.
		assertEquals(0, m.getPrimaryKeys("CData", "UserViews", "v1").length);
		assertEquals(1, m.getPrimaryKeys("Remote", "dbo", "Orders").length);
		assertEquals("CDATA.USERVIEWS.V1 VIEW", names(metadata(true).getTableList("CData", "UserViews", null, null)));
		// With no remote provider and no dialect, getViews still answers from the local views,
		// giving two entries.
		UserViewMetadata alone = new UserViewMetadata(new ConnectorConfig(new Properties(), new NamingOptions(false), null), null);
		alone.addViewProvider(provider);
		assertEquals(2, alone.getViews(null, null, null, null).length);
	}

	@Test
	void metaQueryFilterUnescapesPatterns() throws Exception {
		// With SupportMetaQueryFilter true, the backslash escapes in the schema and view patterns
		// are removed before they are matched against the configured names. The select list then
		// gives x and n, and t.* adds no column. With the setting false, the escaped text is
		// compared as is and nothing is found.
		provider.createView("v_1", "SELECT a.x, COUNT(b, c) AS n, t.* FROM t");
		UserViewMetadata m = metadata(false, "UserViewsSchemaName", "User_Views", "CustomizedDefaultCatalogName", "Local", "SupportMetaQueryFilter", "true");
		assertEquals(List.of("x", "n"),
				Arrays.stream(m.getViews("Local", "User\\_Views", "v\\_1", null)).map(ReportDefinition::getName).collect(Collectors.toList()));
		m = metadata(false, "UserViewsSchemaName", "User_Views", "CustomizedDefaultCatalogName", "Local", "SupportMetaQueryFilter", "false");
		assertEquals(0, m.getViews("Local", "User\\_Views", "v\\_1", null).length);
	}

	@Test
	void selectOnUserViewGoesToExecutor() throws Exception {
		UserViewMetadata m = metadata(false);
		ddl(m, "CREATE LOCAL VIEW v1 AS SELECT Id FROM Orders");
		String sql = "SELECT * FROM UserViews.v1";
		// A SELECT that names a user view is not sent to REMOTE: the result has count -1 and
		// carries the statement text. A SELECT on a remote table gives 7.
		QueryResult r = m.executeDdl(new DdlStatement(new SyncRequest(SyncContext.forDialect("SQL").parse(sql))), null, 0);
		assertEquals(-1, r.getUpdateCount());
		assertEquals(sql, r.getStatement().getQuery());
		assertEquals(7, ddl(m, "SELECT * FROM Orders"));
	}
}
