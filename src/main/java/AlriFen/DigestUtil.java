/*
 * Creates a Digest for an algorithm name, turning an unknown name into a GenerationException, and
 * reads a digest's size in bits and its stored hash.
 */
package AlriFen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class DigestUtil {
    static Digest createDigest(String name) throws GenerationException {
        try {
            return new Digest(MessageDigest.getInstance(name));
        } catch (NoSuchAlgorithmException ex) {
            throw new GenerationException("Unknown hash algorithm: " + name);
        }
    }

    /** The hash size in bits. */
    static int getHashSize(Digest d) {
        // getDigestLength counts bytes, so SHA-256 gives 32 * 8 = 256.
        return d.md.getDigestLength() * 8;
    }

    static byte[] getHash(Digest d) {
        // Null until transformFinalBlock has run on this digest.
        return d.hash;
    }
}
