/*
 * Unit checks for several small helpers: the LZMA decoder's probability tables and state-index
 * helpers, Huffman code lengths, a growable name stack, packing of request option flags, a jar
 * class loader that prefers its own jar, a scoped column lookup, and an input stream that logs
 * what it reads. Each test builds its subject directly and shares no state with the others.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmallPartsTest {
	@Test
	void lzmaResetFillsTables() {
		// The constructor argument 2 gives posMask 3, that is (1 << 2) - 1.
		LzmaDecoder d = new LzmaDecoder(2) {};
		assertEquals(3, d.posMask);
		d.repDistances[1] = 7;
		d.isMatch[3][4] = 5;
		d.alignDecoder[2] = 9;
		d.rangeDecoder.state = 4;
		// reset is expected to set every probability to 1024, half of the 2048 scale, to clear the
		// rep distances and to zero the range decoder state.
		d.reset();
		assertArrayEquals(new int[4], d.repDistances);
		assertEquals(1024, d.isMatch[3][4]);
		assertEquals(1024, d.alignDecoder[2]);
		assertEquals(1024, d.posDecoders[9][31]);
		assertEquals(0, d.rangeDecoder.state);
		// lenToPosState maps length 2 to 0 and caps at 3, shown for lengths 5 and 273.
		assertEquals(0, LzmaDecoder.lenToPosState(2));
		assertEquals(3, LzmaDecoder.lenToPosState(5));
		assertEquals(3, LzmaDecoder.lenToPosState(273));
		// With 3 literal context bits and no position bits, the subcoder is the top 3 bits of the
		// previous byte: 0xE0 >> 5 is 7.
		assertEquals(7, d.new LiteralDecoder(3, 0) {}.getSubcoder(5, 0xE0));
		LzmaDecoder.LiteralDecoder literals = d.new LiteralDecoder(3, 2) {};
		// With 2 position bits, (6 & 3) << 3 plus 0x41 >> 5 gives 16 + 2 = 18.
		assertEquals(18, literals.getSubcoder(6, 0x41));
		LzmaDecoder.LiteralDecoder.LiteralProbs probs = literals.new LiteralProbs() {};
		probs.reset();
		// Index 767 is the last of the 0x300 probabilities in one literal subcoder.
		assertEquals(1024, probs.probs[767]);
		LzmaDecoder.LenDecoder len = d.new LenDecoder() {};
		len.reset();
		assertEquals(1024, len.midCoder[15][7]);
		assertEquals(1024, len.highCoder[255]);
	}

	@Test
	void huffmanCodeLengthsAreLeafDepths() {
		// Leaf weights 5, 2 and 1 sum to the root weight 8. The leaf built with (5, 0) sits one
		// level down and the other two at depth 2, and writeCodes stores these depths as the code
		// lengths.
		HuffmanNode root = new HuffmanNode(new HuffmanNode(5, 0), new HuffmanNode(new HuffmanNode(2, 1), new HuffmanNode(1, 2)));
		byte[] codes = new byte[3];
		root.writeCodes(codes, 0);
		assertArrayEquals(new byte[] { 1, 2, 2 }, codes);
		assertEquals(8, root.weight);
	}

	@Test
	void nameStackGrowsPastSixteen() {
		NameStack s = new NameStack();
		// Pushes seventeen names, n0 to n16, to cover growth past sixteen entries.
		for (int i = 0; i <= 16; i++) {
			s.push("n" + i);
		}
		assertEquals("n16", s.peek());
		assertEquals(17, s.depth());
		s.pop();
		assertEquals("n15", s.peek());
	}

	@Test
	void requestOptionFlags() {
		RequestOptions o = new RequestOptions();
		assertEquals(0, o.buildFlags());
		o.primaryMode = 2;
		o.secondaryMode = 1;
		// Both results fit primaryMode | secondaryMode << 2: 2 | 4 = 6 and 1 | 8 = 9.
		assertEquals(6, o.buildFlags());
		o.primaryMode = 1;
		o.secondaryMode = 2;
		assertEquals(9, o.buildFlags());
	}

	@Test
	void jarClassesLoadFromTheJarFirst(@TempDir Path dir) throws Exception {
		File jar = dir.resolve("in.jar").toFile();
		// Copies the compiled IndexedName class into a temporary jar under its package path.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
				InputStream cls = IndexedName.class.getResourceAsStream("IndexedName.class")) {
			out.putNextEntry(new JarEntry("AlriFen/IndexedName.class"));
			cls.transferTo(out);
		}
		JarClassLoader jl = new JarClassLoader(jar.getPath(), IndexedName.class.getClassLoader());
		Class<?> c = jl.loadClass("AlriFen.IndexedName");
		// A class found in the jar is defined by the jar loader itself, giving a distinct Class
		// object that is reused on later lookups. NameStack is not in the jar and comes from the
		// parent loader.
		assertNotSame(IndexedName.class, c);
		assertSame(jl, c.getClassLoader());
		assertSame(c, jl.loadClass("AlriFen.IndexedName"));
		assertSame(NameStack.class, jl.loadClass("AlriFen.NameStack"));
		assertThrows(ClassNotFoundException.class, () -> jl.loadClass("q.Missing"));
		jl.close();
	}

	@Test
	void scopedColumnsResolveInnermostFirst() {
		// e has an empty name, and findColumn(null) is expected to find it.
		NamedValue id = () -> "id", x1 = () -> "x", x2 = () -> "x", e = () -> "";
		ScopedColumnStack s = new ScopedColumnStack();
		s.addColumn(id);
		s.enterScope();
		s.addColumn(x1);
		assertSame(x1, s.findColumn("x"));
		assertSame(id, s.findColumn("id"));
		s.enterScope();
		s.enterScope();
		s.addColumn(x2);
		assertSame(x2, s.findColumn("x"));
		s.exitScope();
		assertSame(x1, s.findColumn("x"));
		// The current scope was entered but given no columns, and an empty scope reports null
		// rather than an empty list.
		assertNull(s.getCurrentScope());
		s.exitScope();
		assertEquals(List.of(x1), s.getCurrentScope());
		s.exitScope();
		assertNull(s.findColumn("x"));
		assertEquals(List.of(id), s.getCurrentScope());
		s.addColumn(e);
		assertSame(e, s.findColumn(null));
	}

	@Test
	void loggingStreamLogsEachChunk() throws Exception {
		List<String> log = new ArrayList<>();
		StreamLogger logger = new StreamLogger() {
			public void logMessage(String label, String message) {
				log.add(label + ":" + message);
			}

			public void logData(String label, byte[] data, int offset, int length) {
				log.add(label + ":" + new String(data, offset, length));
			}
		};
		boolean[] closed = new boolean[1];
		InputStream src = new ByteArrayInputStream("hello".getBytes()) {
			public void close() {
				closed[0] = true;
			}
		};
		LoggingInputStream in = new LoggingInputStream(src, logger, "in", "open", false);
		// The single-byte read of 'h' and the array read of the remaining four bytes each log one
		// chunk after the open message. The -1 at end of stream logs nothing.
		assertEquals(104, in.read());
		assertEquals(4, in.read(new byte[10], 0, 10));
		assertEquals(-1, in.read());
		in.close();
		assertEquals(List.of("in:open", "in:h", "in:ello"), log);
		// With the last constructor flag false, close leaves the wrapped stream open; the
		// three-argument form closes it.
		assertFalse(closed[0]);
		new LoggingInputStream(src, logger, null).close();
		assertTrue(closed[0]);
	}
}
