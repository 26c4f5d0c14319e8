/*
 * Base for QUIC long-header packets, covering header layout, payload encryption and header
 * protection. The offsets require writeHeader followed by protectPayload on the same buffer when
 * sending, and readHeader followed by unprotectPayload when receiving. The fields carry header
 * values and the payload between those steps. The payload is sealed with AES-GCM, using a nonce
 * formed from the IV XOR the packet number. The first byte's low bits and the packet number are
 * masked with AES over a 16-byte ciphertext sample. appendHeader and appendDetails render the
 * fields as hex for logs.
 */
package AlriFen;

import java.security.GeneralSecurityException;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A QUIC long-header packet, protected as RFC 9001 section 5 describes.
 */
abstract class Packet {
    private static final HexFormat HEX = HexFormat.of();

    /**
     * payloadLength is the length field parsed by readHeader and counts the packet number plus the
     * sealed payload; length is only printed by appendDetails.
     */
    int firstByte, length, payloadLength;
    long version, packetNumber;
    /**
     * Start as empty arrays rather than null, so writeHeader and the hex formatters work before
     * anything is set.
     */
    byte[] destConnectionId = new byte[0], sourceConnectionId = new byte[0], payload = new byte[0];

    Packet() {
    }

    void setVersion(long version) {
        this.version = version;
    }

    public abstract int getType();

    public abstract void writeTo(PacketBuffer buffer, SessionKeys k);

    public abstract void readFrom(PacketBuffer buffer, SessionKeys k);

    // The packet number is always written in 4 bytes.
    void writeHeader(PacketBuffer b) {
        // OR with 3 sets the two packet-number-length bits to 3, which means length minus one, so
        // a 4-byte packet number follows.
        b.put(firstByte | 3);
        // The cast keeps the low 32 bits of version, which putInt writes big-endian.
        putInt(b, (int) version);
        b.put(destConnectionId.length);
        b.put(destConnectionId);
        b.put(sourceConnectionId.length);
        b.put(sourceConnectionId);
        // Builds the length as a 2-byte variable-length integer: 0x4000 sets the top bits to 01.
        // The value counts 4 packet-number bytes, the payload and the 16-byte GCM tag. For
        // example, a 100-byte payload gives 120 = 0x4078, written as 0x40 0x78. The payload must
        // stay at most 16363 bytes to fit in 14 bits.
        int len = 0x4000 | (4 + payload.length + 16);
        b.put(len >> 8);
        // put keeps only the low 8 bits, so this writes the length's second byte.
        b.put(len);
        putInt(b, (int) packetNumber);
    }

    void protectPayload(PacketBuffer b, int start, SessionKeys.Keys k) {
        // Precondition: writeHeader has just run, so the last 4 bytes written are the packet
        // number, and start is the offset of the packet's first byte.
        int pnOffset = b.position() - 4;
        try {
            Cipher aead = Cipher.getInstance("AES/GCM/NoPadding");
            aead.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.key, "AES"), new GCMParameterSpec(128, nonce(k.iv, packetNumber)));
            // The unmasked header, from start through the packet number, is authenticated as AAD;
            // it must be added before doFinal and must match what the receiver rebuilds.
            aead.updateAAD(b.data, start, b.position() - start);
            // Appends the ciphertext plus its 16-byte tag, which matches the length field that
            // writeHeader wrote.
            b.put(aead.doFinal(payload));
            // Masking has to follow encryption because the sample is taken from ciphertext. With a
            // 4-byte packet number the sample begins at the first ciphertext byte, and the tag
            // alone guarantees 16 bytes.
            byte[] mask = headerMask(b.data, pnOffset, k);
            // For a long header only the low 4 bits of the first byte are masked, and those
            // include the packet-number length bits.
            b.data[start] ^= mask[0] & 0x0f;
            for (int i = 0; i < 4; i++) {
                // Mask bytes 1 to 4 hide the 4 packet-number bytes in place.
                b.data[pnOffset + i] ^= mask[1 + i];
            }
        } catch (GeneralSecurityException ex) {
            // Any JCA failure, such as an unavailable algorithm or a bad key, becomes a
            // CryptoException.
            throw new CryptoException(CryptoException.describe(ex));
        }
    }

    /**
     * Reads the fields in writeHeader's order; afterwards the position sits at the still-masked
     * packet number.
     */
    void readHeader(PacketBuffer b) {
        firstByte = b.get();
        // The first byte is widened to long before the 24-bit shift so a value of 0x80 or more
        // can't turn negative; the other bytes are at most 0xFF, so their shifts stay positive.
        version = ((long) b.get() << 24) | (b.get() << 16) | (b.get() << 8) | b.get();
        // A length byte followed by that many ID bytes; the inner get runs first as the argument.
        destConnectionId = b.get(b.get());
        sourceConnectionId = b.get(b.get());
        int first = b.get();
        long len = first & 0x3f;
        // The top 2 bits of the first byte give a total size of 1, 2, 4 or 8 bytes, and the low 6
        // bits start the value. For example, 0x40 0x78 gives first>>6 = 1, one loop pass, and a
        // length of 120.
        for (int i = 1; i < 1 << (first >> 6); i++) {
            len = (len << 8) | b.get();
        }
        payloadLength = (int) len;
    }

    void unprotectPayload(PacketBuffer b, int start, SessionKeys.Keys k) {
        // Precondition: readHeader has just run, so the position is the packet-number offset and
        // firstByte still holds the masked value.
        int pnOffset = b.position();
        try {
            // The sample is taken 4 bytes past pnOffset whatever the real packet-number length is,
            // matching how the sender sampled.
            byte[] mask = headerMask(b.data, pnOffset, k);
            // Unmasking the low 4 bits reveals the true packet-number length; & 0xFF keeps
            // firstByte in 0 to 255.
            firstByte = (b.data[start] ^ (mask[0] & 0x0f)) & 0xFF;
            // The two low bits hold length minus one, so 0 to 3 maps to 1 to 4 bytes.
            int pnLength = (firstByte & 3) + 1;
            // Copies the header through the packet number so unmasking leaves the buffer
            // untouched; the copy becomes the AAD.
            byte[] header = TlsUtil.subArray(b.data, start, pnOffset + pnLength - start);
            header[0] = (byte) firstByte;
            packetNumber = 0;
            for (int i = 0; i < pnLength; i++) {
                // Unmasks each byte and then accumulates it big-endian, giving the packet number
                // as it was sent.
                header[pnOffset - start + i] ^= mask[1 + i];
                packetNumber = (packetNumber << 8) | (header[pnOffset - start + i] & 0xFF);
            }
            Cipher aead = Cipher.getInstance("AES/GCM/NoPadding");
            aead.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k.key, "AES"), new GCMParameterSpec(128, nonce(k.iv, packetNumber)));
            aead.updateAAD(header);
            // payloadLength counts from the packet-number field, so the end is pnOffset plus that
            // length.
            int end = pnOffset + payloadLength;
            // Decrypts the ciphertext and tag that follow the packet number; a tag mismatch throws
            // AEADBadTagException, which becomes a CryptoException.
            payload = aead.doFinal(b.data, pnOffset + pnLength, end - pnOffset - pnLength);
            // Moves past the whole packet so a following packet can be read from the same buffer.
            b.position(end);
        } catch (GeneralSecurityException ex) {
            throw new CryptoException(CryptoException.describe(ex));
        }
    }

    void appendHeader(StringBuilder s) {
        // Long.toHexString drops leading zeros, so version 1 prints as "V(1)".
        s.append("V(").append(Long.toHexString(version)).append("), DCID(").append(HEX.formatHex(destConnectionId))
                .append("), SCID(").append(HEX.formatHex(sourceConnectionId)).append(")");
    }

    void appendDetails(StringBuilder s) {
        s.append(", Len(").append(length).append("), Payload(").append(HEX.formatHex(payload)).append(")");
    }

    private static void putInt(PacketBuffer b, int v) {
        b.put(v >> 24);
        b.put(v >> 16);
        b.put(v >> 8);
        b.put(v);
    }

    private static byte[] nonce(byte[] iv, long pn) {
        // The IV is cloned so the stored key material is never changed.
        byte[] n = iv.clone();
        for (int i = 0; i < 8; i++) {
            // XORs the packet number big-endian into the IV's last 8 bytes; packet number 1 flips
            // only the lowest bit of the final byte.
            n[n.length - 1 - i] ^= (byte) (pn >> (8 * i));
        }
        return n;
    }

    // The sample starts 4 bytes after the start of the packet number field.
    private static byte[] headerMask(byte[] data, int pnOffset, SessionKeys.Keys k) throws GeneralSecurityException {
        // ECB over a single 16-byte block is plain AES of the sample with the header-protection
        // key.
        Cipher ecb = Cipher.getInstance("AES/ECB/NoPadding");
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.hp, "AES"));
        // Fails if fewer than 16 bytes exist at pnOffset + 4; only the first 5 result bytes are
        // used as the mask.
        return ecb.doFinal(data, pnOffset + 4, 16);
    }
}
