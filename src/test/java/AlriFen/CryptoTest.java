/*
 * Checks cryptographic and binary helpers against fixed byte vectors written as hex. It covers
 * session ticket encryption, MGF1 masks, RSA formatter settings, QUIC handshake packet protection,
 * a versioned block, raw memory copies and a cell pointer over a byte buffer. The ticket and QUIC
 * tests also flip one bit to show that authentication then fails.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;
import sun.misc.Unsafe;

class CryptoTest {
	private static final HexFormat HEX = HexFormat.of();

	/**
	 * The encrypted ticket is 83 bytes and starts with a 16-byte ASCII key name. decrypt restores
	 * every field, with cipher suite 0x1301 read back as its decimal 4865. Flipping one bit at
	 * offset 40 makes the MAC check fail.
	 */
	@Test
	void sessionTicketRoundTripAndTamper() throws Exception {
		SessionTicketCodec t = new SessionTicketCodec(772, 0x1301, new byte[] { 1, 2, 3 });
		t.createdTime = 1700000000;
		t.ticketAgeAdd = 5;
		byte[] enc = t.encrypt();
		assertEquals(83, enc.length);
		assertEquals("TLS13 Ticket Key", new String(enc, 0, 16));
		assertEquals("0011", HEX.formatHex(enc, 32, 34));
		SessionTicketCodec d = new SessionTicketCodec();
		d.decrypt(enc);
		assertEquals(772, d.version);
		assertEquals(4865, d.cipherSuite);
		assertArrayEquals(new byte[] { 1, 2, 3 }, d.sessionState);
		assertEquals(1700000000, d.createdTime);
		assertEquals(5, d.ticketAgeAdd);
		enc[40] ^= 1;
		assertEquals("Invalid ticket mac", assertThrows(DecompressionException.class, () -> d.decrypt(enc)).getMessage());
	}

	/**
	 * The default hash and SHA256 give different masks for the same seed, and the length sets the
	 * output size exactly, 3 or 50 bytes. An unknown hash name is accepted by setHashName and only
	 * fails once bytes are derived.
	 */
	@Test
	void mgf1Masks() throws Exception {
		MaskGenerator g = new MaskGenerator();
		assertEquals("1ac907", HEX.formatHex(g.deriveBytes("foo".getBytes(), 3)));
		assertEquals("bc0c655e016bc2931d85a2e675181adcef7f581f76df2739da74faac41627be2f7f415c89e983fd0ce80ced9878641cb4876",
				HEX.formatHex(g.deriveBytes("bar".getBytes(), 50)));
		g.setHashName("SHA256");
		assertEquals("382576a7841021cc28fc4c0948753fb8312090cea942ea4c4e735d10dc724b155f9f6069f289d61daca0cb814502ef04eae1",
				HEX.formatHex(g.deriveBytes("bar".getBytes(), 50)));
		assertEquals("rgbSeed", assertThrows(ArgumentNullException.class, () -> g.deriveBytes(null, 1)).getMessage());
		assertThrows(IndexOutOfBoundsException.class, () -> g.deriveBytes(new byte[1], -1));
		g.setHashName("NOHASH");
		assertThrows(GenerationException.class, () -> g.deriveBytes(new byte[1], 1));
	}

	/**
	 * name=value sets a setting and returns an empty string, and the bare name reads it back,
	 * ignoring case. UsePSS and UseCryptoAPI also show on cryptoProcessor, while KeyFormat stays
	 * in the formatter.
	 */
	@Test
	void rsaFormatterRoutesSettings() {
		CryptoRsaFormatter f = new CryptoRsaFormatter(null, false);
		assertEquals("", f.format(new ParameterSet("UsePSS=true")));
		assertEquals("true", f.format(new ParameterSet("usepss")));
		assertEquals("true", f.cryptoProcessor.process(new ParameterSet("UsePSS")));
		assertEquals("", f.format(new ParameterSet("KeyFormat=2")));
		assertEquals("2", f.format(new ParameterSet("KeyFormat")));
		assertEquals("", f.cryptoProcessor.process(new ParameterSet("KeyFormat")));
		f.format(new ParameterSet("UseCryptoAPI=true"));
		assertEquals("true", f.format(new ParameterSet("UseCryptoAPI")));
		assertEquals("true", f.cryptoProcessor.process(new ParameterSet("UseCryptoAPI")));
	}

	/**
	 * Fixed 8-byte connection ids, packet number 2 and a 9-byte payload.
	 */
	private static HandshakeMessage message(long version) {
		HandshakeMessage m = new HandshakeMessage(version);
		m.destConnectionId = HEX.parseHex("8394c8f03e515708");
		m.sourceConnectionId = HEX.parseHex("f067a5502a4262b5");
		m.packetNumber = 2;
		m.payload = HEX.parseHex("0600400568656c6c6f");
		return m;
	}

	/**
	 * Keys with true encrypt and keys with false decrypt. The 54 bytes are the first byte, a
	 * 4-byte version, 1+8 bytes for each id and a 2-byte length 0x401d (29), which covers a 4-byte
	 * packet number, the 9-byte payload and a 16-byte tag. The wire byte 0xe8 reads back as 0xe3
	 * because header protection masks its low bits. Corrupting the last tag byte makes decryption
	 * throw.
	 */
	@Test
	void quicHandshakePackets() throws Exception {
		byte[] cs = HEX.parseHex("c00cf151ca5be075ed0ebfb5c80323c42d6b7db67881289af4008f1f6c357aea");
		byte[] ss = HEX.parseHex("3c199828fd139efd216c155ad844cc81fb82fa8d7446fa7d78be803acdda951b");
		SessionKeys k = new SessionKeys(1, true, cs, ss);
		k.computeHandshakeKeys();
		assertEquals("1f369613dd76d5467730efcbe3b1a22d", HEX.formatHex(k.getSendKeys().key));
		assertEquals("fa044b2f42a3fd3b46fb255c", HEX.formatHex(k.getSendKeys().iv));
		assertEquals("9f50449e04a0e810283a1e9933adedd2", HEX.formatHex(k.getSendKeys().hp));
		PacketBuffer buf = new PacketBuffer(new byte[1500]);
		HandshakeMessage m = message(1);
		m.writeTo(buf, k);
		assertEquals(54, m.length);
		assertEquals("e800000001088394c8f03e51570808f067a5502a4262b5401dd99d3db6d1b1c979be0df33980d4f878e14f3e9768001f09e60e6d697d",
				HEX.formatHex(buf.data, 0, 54));
		buf.position(0);
		HandshakeMessage r = new HandshakeMessage(1);
		r.readFrom(buf, new SessionKeys(1, false, cs, ss));
		assertEquals(0xe3, r.firstByte);
		assertEquals("[HANDSHAKE  ] V(1), DCID(8394c8f03e515708), SCID(f067a5502a4262b5), PkNum(2), Len(54), Payload(0600400568656c6c6f)",
				r.toString());
		buf.data[53] ^= 1;
		buf.position(0);
		assertThrows(CryptoException.class, () -> new HandshakeMessage(1).readFrom(buf, new SessionKeys(1, false, cs, ss)));

		// With the second version value the same flow works: the top nibble of the first byte is
		// 0xf, and the version sits big-endian in bytes 1 to 4.
		long v2 = 0x6b3343cfL;
		byte[] cs2 = HEX.parseHex("14ec9d6eb9fd7af83bf5a668bc17a7e283766aade7ecd0891f70f9ff7f4bf47b");
		SessionKeys k2 = new SessionKeys(v2, true, cs2, ss);
		k2.computeHandshakeKeys();
		assertEquals("8b1a0bc121284290a29e0971b5cd045d", HEX.formatHex(k2.getSendKeys().key));
		assertEquals("91f73e2351d8fa91660e909f", HEX.formatHex(k2.getSendKeys().iv));
		assertEquals("45b95e15235d6f45a6b19cbcb0294ba9", HEX.formatHex(k2.getSendKeys().hp));
		PacketBuffer buf2 = new PacketBuffer(new byte[100]);
		message(v2).writeTo(buf2, k2);
		assertEquals(0xf0, buf2.data[0] & 0xf0);
		assertEquals("6b3343cf", HEX.formatHex(buf2.data, 1, 5));
		buf2.position(0);
		HandshakeMessage r2 = new HandshakeMessage(v2);
		r2.readFrom(buf2, new SessionKeys(v2, false, cs2, ss));
		assertEquals("0600400568656c6c6f", HEX.formatHex(r2.payload));
		assertEquals(0xf3, r2.firstByte);
	}

	/**
	 * The default block serializes to 8 bytes, and serializing after deserialize returns the input
	 * unchanged.
	 */
	@Test
	void versionedBlockRoundTrip() {
		VersionedBlock b = new VersionedBlock();
		assertEquals("0200000003000000", HEX.formatHex(b.serialize()));
		b.deserialize(HEX.parseHex("0200000003fffeab"));
		assertEquals("0200000003fffeab", HEX.formatHex(b.serialize()));
	}

	/**
	 * getLongFromBytes assembles bytes little-endian, so the bytes 3, 4, 5 at offset 2 give
	 * 0x050403. The memory allocated through Unsafe has to be freed by hand.
	 */
	@Test
	void unsafeBytesCopyAndRead() throws Exception {
		byte[] b8 = { 1, 2, 3, 4, 5, 6, 7, 8 };
		UnsafeBytesAccess a = new UnsafeBytesAccess();
		assertEquals(0x0807060504030201L, a.getLongFromBytes(b8, 0, 8));
		assertEquals(0x050403L, a.getLongFromBytes(b8, 2, 3));
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Unsafe unsafe = (Unsafe) f.get(null);
		long addr = unsafe.allocateMemory(8);
		a.copyToMemory(addr, b8, 0, 8);
		assertEquals(0x0807060504030201L, unsafe.getLong(addr));
		unsafe.freeMemory(addr);
	}

	/**
	 * The 18 bytes hold three 6-byte cells of little-endian shorts: first field, second field,
	 * then link offset. 7 plus 5 stores 12 in the second field. A null link is stored as ffff and
	 * read back as null, and writeCell(1, cellAt(-1)) copies cell 0 into cell 2.
	 */
	@Test
	void cellPointerWalksCells() {
		DataBuffer db = new DataBuffer(18);
		CellPointer p = new CellPointer(db, 0);
		p.setFirstField((short) 0x1234);
		p.setSecondField((short) 7);
		p.setLink(new BufferPointer(db, 12));
		p.addToSecondField((short) 5);
		assertEquals("34120c000c00", HEX.formatHex(db.data, 0, 6));
		p.advance();
		p.setFirstField((short) 0x55);
		p.setLink(null);
		assertEquals("55000000ffff", HEX.formatHex(db.data, 6, 12));
		assertNull(p.getLink());
		p.writeCell(1, p.cellAt(-1));
		assertEquals("34120c000c00", HEX.formatHex(db.data, 12, 18));
		CellEntry e = p.retreat().getEntry();
		assertEquals(4660, e.first);
		assertEquals(12, e.second);
		assertEquals(12, e.link.offset);
		CellPointer q = new CellPointer(db, 0);
		q.moveBy(1);
		assertEquals(0x55, q.getFirstField());
	}
}
