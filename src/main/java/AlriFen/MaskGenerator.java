package AlriFen;

/**
 * This class generates a key based on a mask.
 */
public class MaskGenerator extends KeyDerivationBase {

    /**
     * The name of the hash to use when generating a key.
     */
    private String hashName = "SHA1";

    /**
     * Specifies the hash algorithm.
     *
     * @exception ArgumentNullException
     * value is null.
     */
    public void setHashName(String value) throws Exception {
        if (value == null)
            throw new ArgumentNullException("value");

        // The name is resolved on each deriveBytes call, so a change applies from the next derived
        // key.
        hashName = value;
    }

    /**
     * Derives the key from the given seed.
     * @param seed The seed used to derive the key.
     * @param byteCount The length of the key.
     * @return The derived key.
     * @exception ArgumentNullException seed is null.
     * @exception IndexOutOfBoundsException byteCount is negative.
     */
    public byte[] deriveBytes(byte[] seed, int byteCount) throws GenerationException {
        if (seed == null)
            throw new ArgumentNullException("rgbSeed");

        if (byteCount < 0) {
            throw new IndexOutOfBoundsException("Argument cannot be negative (cbReturn).");
        }

        // With byteCount 0 the loop never runs and an empty array comes back.
        byte[] buffer = new byte[byteCount];

        Digest digest = DigestUtil.createDigest(hashName);

        byte[] temp = new byte[4];
        // The hash size is given in bits. For example, a 160-bit hash gives 20 bytes per block.
        int digestSize = DigestUtil.getHashSize(digest) / 8;
        int offset = 0;

        // The counter is appended to the seed as a big-endian 32-bit value.
        for (int iterations = 0; offset < byteCount; ++iterations) {
            temp[0] = (byte) (iterations >> 24);
            temp[1] = (byte) (iterations >> 16);
            temp[2] = (byte) (iterations >> 8);
            temp[3] = (byte) iterations;

            byte[] hash;

            byte[] temp2 = new byte[seed.length];
            digest.transformBlock(seed, 0, seed.length, temp2, 0);

            digest.transformFinalBlock(temp, 0, 4);

            hash = DigestUtil.getHash(digest);

            // The last block is cut short. With 20-byte blocks and byteCount 50, three blocks copy
            // 20, 20 and 10 bytes.
            if (digestSize <= byteCount - offset)
                System.arraycopy(hash, 0, buffer, offset, digestSize);
            else
                System.arraycopy(hash, 0, buffer, offset, byteCount - offset);

            // Reset so that each block hashes only the seed and its own counter.
            digest.reset();
            offset += digestSize;
        }

        return buffer;
    }
} //MaskGenerator
