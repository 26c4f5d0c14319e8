/*
 * Serializes session-ticket state into an encrypted, authenticated blob and restores it from one.
 * It uses the 32-byte process-wide key material: the first 16 bytes serve as the AES key and the
 * next 16 as the HMAC-SHA256 key. encrypt writes the public fields, encrypts them under a fresh
 * random IV and appends a MAC over the label, IV, length and ciphertext. decrypt checks that MAC
 * before decrypting and then overwrites every field from the result.
 */
package AlriFen;

/**
 * Handles Session Ticket encoding and decoding.
 * Session tickets are encrypted with a random key that is created once per
 * runtime and never persisted, so tickets can only be decrypted within the
 * same runtime.
 */
class SessionTicketCodec {
    private static byte[] keyMaterial = CryptoEngine.randomBytes(32);
    /**
     * encrypt writes these fields and decrypt overwrites them. createdTime defaults to the
     * construction time from TlsUtil.now, truncated to int.
     */
    public int version = 772;
    public int cipherSuite;
    public byte[] sessionState;
    public int createdTime = (int) TlsUtil.now();
    public int ticketAgeAdd = 0;

    public SessionTicketCodec() {
    }

    public SessionTicketCodec(int version, int cipherSuite, byte[] sessionState) {
        this();
        this.version = version;
        this.cipherSuite = cipherSuite;
        this.sessionState = sessionState;
    }

    public byte[] encrypt() throws Exception {
        byte[] encKey = TlsUtil.subArray(keyMaterial, 0, 16);
        byte[] hmacKey = TlsUtil.subArray(keyMaterial, 16, 16);

        // Generate a random iv
        byte[] iv = CryptoEngine.randomBytes(16);

        // Encrypt ticket state
        BinaryWriter writer = new BinaryWriter();
        // Plaintext layout: version, cipher suite and state length as 16-bit values, then the
        // state bytes, then createdTime and ticketAgeAdd as 32-bit values. sessionState must
        // therefore be non-null and at most 65535 bytes.
        writer.writeUInt16(version);
        writer.writeUInt16(cipherSuite);
        writer.writeUInt16(sessionState.length);
        writer.write(sessionState);
        writer.writeInt32(createdTime);
        writer.writeInt32(ticketAgeAdd);

        CryptoEngine aes = new CryptoEngine();
        aes.initCipher("AES", encKey, iv, false, 6, 1);
        byte[] encryptedBytes = aes.process(writer.toByteArray(), 0, writer.size(), true);

        // Generate hmac
        writer = new BinaryWriter();
        // The output is a 16-byte label, the 16-byte IV, a 16-bit ciphertext length, the
        // ciphertext, and finally the 32-byte MAC of everything before it.
        writer.write(TlsUtil.toBytes("TLS13 Ticket Key"));
        writer.write(iv);
        writer.writeUInt16(encryptedBytes.length);
        writer.write(encryptedBytes);

        CryptoEngine mac = new CryptoEngine();
        mac.initMac("HMACSHA256", hmacKey);
        mac.update(writer.toByteArray(), true);
        writer.write(mac.getMac());

        return writer.toByteArray();
    }

    public void decrypt(byte[] data) throws Exception {
        byte[] encKey = TlsUtil.subArray(keyMaterial, 0, 16);
        byte[] hmacKey = TlsUtil.subArray(keyMaterial, 16, 16);

        // Parse session ticket
        BinaryWriter reader = new BinaryWriter(data, 0, data.length);
        // The 16 label bytes are skipped here, but the MAC check below still covers them.
        reader.readBytes(16);
        byte[] iv = reader.readBytes(16);
        byte[] encryptedBytes = reader.readBytes(reader.readUInt16());
        byte[] hmac = reader.readBytes(32);

        // Verify hmac, then decrypt ticket state
        byte[] mvData = TlsUtil.subArray(data, 0, 34 + encryptedBytes.length);
        CryptoEngine mac = new CryptoEngine();
        mac.initMac("HMACSHA256", hmacKey);
        mac.update(mvData, true);

        if (!TlsUtil.equalBytes(mac.getMac(), hmac)) {
            throw new DecompressionException("Invalid ticket mac");
        }

        CryptoEngine aes = new CryptoEngine();
        aes.initCipher("AES", encKey, iv, false, 6, 1);
        byte[] sessionStateData = aes.process(encryptedBytes, 0, encryptedBytes.length, true);

        reader = new BinaryWriter(sessionStateData);
        this.version = reader.readUInt16();
        this.cipherSuite = reader.readUInt16();
        this.sessionState = reader.readBytes(reader.readUInt16());
        this.createdTime = reader.readInt32();
        this.ticketAgeAdd = reader.readInt32();
    }
}
