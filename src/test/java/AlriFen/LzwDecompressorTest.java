/*
 * Feeds compress-format byte streams through LzwDecompressor and checks the decoded text, the
 * progress callbacks and the errors raised for bad headers.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import org.junit.jupiter.api.Test;

class LzwDecompressorTest {
	/**
	 * The input length is passed as the total size, which the progress percentages are measured
	 * against.
	 */
	private static byte[] decode(byte[] data, ProgressListener listener) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LzwDecompressor.decompress(new ByteArrayInputStream(data), out, listener, data.length);
		return out.toByteArray();
	}

	/**
	 * The 21-byte input yields 16 events, each carrying the bytes emitted for one code, the input
	 * position and pos*100/21 truncated, so 5 gives 23, 14 gives 66 and 21 gives 100.
	 */
	@Test
	void decodesCompressOutputWithProgress() throws Exception {
		List<String> events = new ArrayList<>();
		ProgressListener listener = new ProgressListener() {
			public void onProgress(byte[] data, String name, long pos, int percent) {
				events.add(new String(data) + "," + name + "," + pos + "," + percent);
			}

			public void onProgress(int total, int progress, boolean[] flags) {
			}

			public void onTransfer(int id, String path, String oldPath, long size, String in, String out, String token) {
			}
		};
		byte[] z = HexFormat.of().parseHex("1f9d90549e0829f2448a932754020e2ca890a04184");
		assertEquals("TOBEORNOTTOBEORTOBEORNOT", new String(decode(z, listener)));
		assertEquals(16, events.size());
		assertEquals("T,,5,23", events.get(0));
		assertEquals("T,,14,66", events.get(8));
		assertEquals("OT,,21,100", events.get(15));
	}

	@Test
	void decodesFileWithWidthChanges() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 400; i++) {
			text.append("row ").append(i).append(" value ").append(i * i % 1013).append('\n');
		}
		try (InputStream in = getClass().getResourceAsStream("/sample.Z")) {
			assertEquals(text.toString(), new String(decode(in.readAllBytes(), null)));
		}
	}

	/**
	 * The third header byte carries the maximum code width in its low bits, so 0x91 asks for 17
	 * bits and is refused. A valid header followed by no codes decodes to nothing.
	 */
	@Test
	void rejectsBadHeaders() throws Exception {
		DecompressionException e = assertThrows(DecompressionException.class, () -> decode(new byte[] { 0x1f, (byte) 0x8b, 8 }, null));
		assertEquals("Invalid input magic number.", e.getMessage());
		assertEquals(0x66, e.code);
		e = assertThrows(DecompressionException.class, () -> decode(new byte[] { 0x1f, (byte) 0x9d, (byte) 0x91 }, null));
		assertEquals("Data compressed with 17 but can only handle 16.", e.getMessage());
		assertEquals(0, decode(new byte[] { 0x1f, (byte) 0x9d, (byte) 0x90 }, null).length);
	}

	/**
	 * Packs 257 nine-bit codes, least significant bit first, with code n holding n mod 256, into
	 * 290 bytes followed by zero padding. Exactly 257 bytes come out, so the padding is not
	 * decoded as data.
	 */
	@Test
	void stopsInsideEndPadding() throws Exception {
		byte[] z = new byte[3 + 33 * 9];
		z[0] = 0x1f; z[1] = (byte) 0x9d; z[2] = 0x10;
		for (int i = 0; i < 257 * 9; i++)
			z[3 + i / 8] |= (byte) ((i / 9 % 256 >> i % 9 & 1) << i % 8);
		byte[] out = decode(z, null);
		assertEquals(257, out.length);
		assertEquals((byte) 255, out[255]);
	}
}
