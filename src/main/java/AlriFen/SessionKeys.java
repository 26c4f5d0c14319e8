/*
 * Derives a key, an IV and a header protection key for the client side and the server side from
 * their traffic secrets, then hands out the set this endpoint sends with and the set it receives
 * with. computeHandshakeKeys must run first; until then both getters return null.
 */
package AlriFen;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The QUIC packet protection keys of both sides, derived from the TLS handshake
 * traffic secrets (RFC 9001 section 5.1, RFC 9369 section 3.3.2).
 */
class SessionKeys {
    static class Keys {
        byte[] key, iv, hp;
    }

    private final long version;
    private final boolean isClient;
    private final byte[] clientSecret, serverSecret;
    private Keys clientKeys, serverKeys;

    SessionKeys(long version, boolean isClient, byte[] clientSecret, byte[] serverSecret) {
        this.version = version;
        this.isClient = isClient;
        this.clientSecret = clientSecret;
        this.serverSecret = serverSecret;
    }

    void computeHandshakeKeys() throws GeneralSecurityException {
        clientKeys = deriveKeys(clientSecret);
        serverKeys = deriveKeys(serverSecret);
    }

    Keys getSendKeys() {
        // A client sends with the client keys and receives with the server keys; a server does the
        // reverse.
        return isClient ? clientKeys : serverKeys;
    }

    Keys getReceiveKeys() {
        return isClient ? serverKeys : clientKeys;
    }

    private Keys deriveKeys(byte[] secret) throws GeneralSecurityException {
        // Only this one version constant selects the "quicv2 " label prefix; every other version
        // uses "quic ".
        String prefix = version == 0x6b3343cfL ? "quicv2 " : "quic ";
        Keys k = new Keys();
        k.key = expandLabel(secret, prefix + "key", 16);
        k.iv = expandLabel(secret, prefix + "iv", 12);
        k.hp = expandLabel(secret, prefix + "hp", 16);
        return k;
    }

    // HKDF-Expand-Label for an output no longer than one SHA-256 block
    private static byte[] expandLabel(byte[] secret, String label, int length) throws GeneralSecurityException {
        byte[] fullLabel = TlsUtil.toBytes("tls13 " + label);
        // The info block holds the two-byte output length, the one-byte label length, the label,
        // an empty context (0) and the block counter 1; for example, "quic key" becomes the
        // 14-byte label "tls13 quic key" with length 16.
        BinaryWriter info = new BinaryWriter();
        info.writeUInt16(length);
        info.writeByte(fullLabel.length);
        info.write(fullLabel);
        info.writeByte(0);
        info.writeByte(1);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return TlsUtil.subArray(mac.doFinal(info.toByteArray()), 0, length);
    }
}
