/*
 * Builds column schemas from JSON and XML test resources and checks each column's name, type, size
 * or precision, path and flags. The helpers put the file path, a table name and any options into a
 * fresh rowset or request context with an empty connection. They then run the schema reader and
 * return its rows.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class ReadersTest {
	/**
	 * Resolves name inside the root of the test classpath and returns it as a plain file path.
	 */
	static String resource(String name) throws Exception {
		return new File(new File(ReadersTest.class.getResource("/").toURI()), name).getPath();
	}

	static List<Map<String, String>> json(String file, String... props) throws Exception {
		DataRowset r = new DataRowset();
		r.setObject("connection", new DataConnection(Map.of()));
		if (file != null)
			r.getProperties().add("uri", resource(file));
		r.getProperties().add("TableName", "people");
		for (int i = 0; i < props.length; i += 2)
			r.getProperties().add(props[i], props[i + 1]);
		new JsonSchemaBuilder().process(r);
		return r.getRows();
	}

	/**
	 * Renders each column as name:type:size, falling back to NumericPrecision when ColumnSize is
	 * absent and printing null when both are.
	 */
	static String describe(List<Map<String, String>> rows) {
		return rows.stream().map(r -> r.get("ColumnName") + ":" + r.get("DataTypeName") + ":" + r.getOrDefault("ColumnSize", r.get("NumericPrecision")))
				.collect(Collectors.joining(" "));
	}

	/**
	 * Nested objects flatten with dots, as in address.city, and each column keeps its source path
	 * in other:xPath. Every generated column shares the schema flag, the table name, a false IsKey
	 * and the stock description.
	 */
	@Test
	void jsonColumnsAndTypes() throws Exception {
		List<Map<String, String>> rows = json("people.json", "repeatelement", "$.people");
		assertEquals("address.city:string:4 age:long:10 joined:date:null name:string:3 tags:string:9", describe(rows));
		assertEquals("/json/people/address/city", rows.get(0).get("other:xPath"));
		for (Map<String, String> r : rows) {
			assertEquals("true", r.get("@isschema"));
			assertEquals("people", r.get("TableName"));
			assertEquals("false", r.get("IsKey"));
			assertEquals("This is a generated column, no description is available.", r.get("Description"));
		}
	}

	/**
	 * RELATIONAL adds the key column _id first. Scanning one row narrows age to integer:2 and
	 * drops joined, and an excluded path removes address.city. When the repeat element matches
	 * nothing under a parent table, only _id and a people_id key without an xPath remain. JSONROWS
	 * uses the bare name as xPath and sets no IsKey. An unknown DataModel is reported upper-cased,
	 * and a missing uri fails.
	 */
	@Test
	void jsonOptions() throws Exception {
		List<Map<String, String>> rows = json("people.json", "repeatelement", "$.people", "DataModel", "RELATIONAL");
		assertEquals("_id:string:1", describe(rows.subList(0, 1)));
		assertEquals("true", rows.get(0).get("IsKey"));
		assertEquals("address.city:string:4 age:integer:2 name:string:3 tags:string:9",
				describe(json("people.json", "repeatelement", "$.people", "RowScanDepth", "1")));
		assertEquals("age:long:10 joined:date:null name:string:3 tags:string:9",
				describe(json("people.json", "repeatelement", "$.people", "excludecolumnpaths", "/json/people/address")));
		rows = json("people.json", "repeatelement", "/json/nothing", "DataModel", "RELATIONAL", "parenttablename", "people");
		assertEquals("_id:string:null people_id:string:null", describe(rows));
		assertEquals("true", rows.get(1).get("IsKey"));
		assertNull(rows.get(1).get("other:xPath"));
		assertEquals("a:decimal:null b:boolean:null", describe(json("lines.ldjson", "JSONFormat", "LDJSON")));
		rows = json("rows.json", "JSONFormat", "JSONROWS", "columnspath", "/json/columns", "columnnamepath", "name", "rowspath", "/json/rows");
		assertEquals("Id:integer:1 Title:string:1", describe(rows));
		assertEquals("Id", rows.get(0).get("other:xPath"));
		assertNull(rows.get(0).get("IsKey"));
		assertEquals("Id:integer:1 Title:string:1", describe(json("rows.json", "JSONFormat", "JSONROWS", "columnspath", "/json/columns",
				"columnnamepath", "name", "rowspath", "/json/rows", "SupportNativeDataType", "true")));
		assertEquals("Invalid DataModel specified: FOO", assertThrows(DataException.class, () -> json("people.json", "DataModel", "foo")).getMessage());
		assertNotNull(assertThrows(DataException.class, () -> json(null)).getMessage());
	}

	/**
	 * Passes the file as a file URI and leaves the generated rows on the returned context.
	 */
	static RequestContext xml(String file, String... params) throws Exception {
		ItemFields p = new ItemFields();
		p.add("uri", new File(resource(file)).toURI().toString());
		p.add("TableName", "items");
		for (int i = 0; i < params.length; i += 2)
			p.add(params[i], params[i + 1]);
		RequestContext ctx = new RequestContext(p);
		ctx.setObject("connection", new DataConnection(Map.of()));
		new XPathDataReader().initialize(ctx);
		return ctx;
	}

	@Test
	void xmlColumnsAndTypes() throws Exception {
		List<ItemFields> rows = xml("items.xml", "repeatelement", "/root/item").rows;
		assertEquals("_id:integer:1 age:long:10 name:string:3 tag:string:1", rows.stream()
				.map(r -> r.get("ColumnName") + ":" + r.get("DataTypeName") + ":" + StringUtil.orDefault(r.get("ColumnSize"), r.get("NumericPrecision")))
				.collect(Collectors.joining(" ")));
		assertEquals("@id", rows.get(0).get("other:xPath"));
		assertEquals("delimited", rows.get(3).get("other:valueFormat"));
		assertNull(rows.get(2).get("other:valueFormat"));
		assertEquals("false", rows.get(0).get("IsKey"));
		assertEquals("true", rows.get(0).get("@isschema"));
	}

	/**
	 * The value at /resp/code is compared with resultsuccesscode. With 0 the reader throws the
	 * text found at /resp/msg under the METADATA code, and with 1 it returns two rows. A missing
	 * file also throws.
	 */
	@Test
	void xmlResultCode() throws Exception {
		String[] codes = { "resultcodexpath", "/resp/code", "errormsgxpath", "/resp/msg", "resultsuccesscode" };
		FeedException e = assertThrows(FeedException.class, () -> xml("resp.xml", codes[0], codes[1], codes[2], codes[3], codes[4], "0"));
		assertEquals("bad key", e.getMessage());
		assertEquals(ErrorCode.METADATA, e.code);
		assertEquals(2, xml("resp.xml", codes[0], codes[1], codes[2], codes[3], codes[4], "1").rows.size());
		assertThrows(FeedException.class, () -> xml("missing.xml"));
	}
}
