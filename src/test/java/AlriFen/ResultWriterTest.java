/*
 * Checks the output of each ResultWriter format for the same three values, writing to a file, the
 * format each created writer reports, and where the renaming settings are loaded from.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResultWriterTest {
	/**
	 * The string mixes a less-than sign, a quote and a comma so each format's escaping shows, and
	 * the null shows how each format writes a missing value.
	 */
	static String render(OutputFormat format) throws Exception {
		StringWriter sw = new StringWriter();
		ExportSource src = new ExportSource();
		src.setObject("output", new OutputTarget(sw));
		ResultWriter w = ResultWriter.create(format, src);
		w.writeValue(1);
		w.writeString("a<\"b,c");
		w.writeValue(null);
		w.finish();
		return sw.toString();
	}

	/**
	 * JSON escapes the quote and writes null. XML escapes only the less-than sign and writes an
	 * empty item. CSV quotes the field, doubles its quote and ends rows with CRLF, so null becomes
	 * an empty row. RAW concatenates the values and writes nothing for null.
	 */
	@Test
	void rendersEachFormat() throws Exception {
		assertEquals("[1,\"a<\\\"b,c\",null]", render(OutputFormat.JSON));
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items><item>1</item><item>a&lt;\"b,c</item><item/></items>", render(OutputFormat.XML));
		assertEquals("1\r\n\"a<\"\"b,c\"\r\n\r\n", render(OutputFormat.CSV));
		assertEquals("1a<\"b,c", render(OutputFormat.RAW));
	}

	/**
	 * With append set to false, each of the two runs overwrites the file, so it holds hi5 only
	 * once.
	 */
	@Test
	void writesFile(@TempDir File dir) throws Exception {
		File f = new File(dir, "o.txt");
		ExportSource src = new ExportSource();
		src.addValue("filepath", f.getPath());
		src.addValue("append", "false");
		for (int i = 0; i < 2; i++) {
			ResultWriter w = ResultWriter.create(OutputFormat.FILEWRITER, src);
			w.writeString("hi");
			w.writeValue(5);
			w.finish();
		}
		assertEquals("hi5", Files.readString(f.toPath()));
	}

	@Test
	void formatsOfCreatedWriters(@TempDir File dir) throws Exception {
		ExportSource src = new ExportSource();
		src.setObject("output", new OutputTarget(new StringWriter()));
		src.addValue("filepath", new File(dir, "f").getPath());
		for (OutputFormat f : new OutputFormat[] { OutputFormat.JSON, OutputFormat.JSON_STREAM, OutputFormat.JSON_STREAM_AGGREGATES,
				OutputFormat.JSON_STREAM_INDEXED, OutputFormat.XML, OutputFormat.XML_STREAM, OutputFormat.XML_STREAM_AGGREGATES,
				OutputFormat.XML_STREAM_FLATTEN, OutputFormat.XML_STREAM_INDEXED, OutputFormat.FILEWRITER, OutputFormat.CSV })
			assertEquals(f, ResultWriter.create(f, src).getFormat());
		assertEquals(OutputFormat.RAW, ResultWriter.create(OutputFormat.RAW, src).getFormat());
	}

	/**
	 * Without an OpSettings object the names come from plain inputs. Once one is stored, its
	 * element names and sub-repeat elements are used and the aggregatepath input is ignored.
	 */
	@Test
	void loadsRenamingSettings() throws Exception {
		ExportSource src = new ExportSource();
		src.setObject("output", new OutputTarget(new StringWriter()));
		src.addValue("aggregatepath", "/a");
		src.addValue("aggregatename", "A");
		src.addValue("repeatelementxpath", "/a/r");
		ResultWriter w = ResultWriter.create(OutputFormat.RAW, src);
		w.loadOpSettings(src);
		assertEquals(Map.of("/a", "A"), w.aggregateNames);
		assertEquals("[/a/r]", w.repeatElementXpaths.toString());
		OpSettings settings = new OpSettings();
		settings.getElementNames().put("/e", "E");
		settings.getSubRepeatElements().add("s");
		src.setObject("OpSettings", settings);
		w = ResultWriter.create(OutputFormat.RAW, src);
		w.loadOpSettings(src);
		assertEquals(Map.of("/e", "E"), w.elementNames);
		assertTrue(w.aggregateNames.isEmpty());
		assertEquals("[s]", w.subRepeatElements.toString());
	}
}
