/*
 * Feeds bytes to a MessageDigest in blocks. transformBlock can also copy each block to out, and
 * transformFinalBlock adds the last bytes and stores the finished hash in hash.
 */
package AlriFen;

import java.security.MessageDigest;

/**
 * A hash computed block by block.
 */
class Digest {
    final MessageDigest md;
    byte[] hash;

    Digest(MessageDigest md) {
        this.md = md;
    }

    void transformBlock(byte[] in, int off, int n, byte[] out, int outOff) {
        md.update(in, off, n);
        if (out != null) {
            System.arraycopy(in, off, out, outOff, n);
        }
    }

    void transformFinalBlock(byte[] in, int off, int n) {
        md.update(in, off, n);
        // MessageDigest.digest also resets md, so any later block starts a new hash.
        hash = md.digest();
    }

    void reset() {
        md.reset();
    }
}
