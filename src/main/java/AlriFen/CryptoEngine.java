/*
 * Keeps one Cipher and one Mac at a time. initCipher builds the transformation from an algorithm
 * name plus numeric mode and padding codes, and process streams data through it, finishing on the
 * last chunk. initMac and update do the same for a MAC and keep the final tag for getMac. Each
 * init must come before its matching use.
 */
package AlriFen;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher and MAC operations over the JDK providers.
 */
class CryptoEngine {
    private static final SecureRandom RANDOM = new SecureRandom();
    // Mode and padding codes: 1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS, 6 CTR; 1 none, 2 PKCS5.
    private static final String[] MODES = { null, "CBC", "ECB", "OFB", "CFB", "CTS", "CTR" };
    private static final String[] PADDINGS = { null, "NoPadding", "PKCS5Padding" };

    private Cipher cipher;
    private Mac mac;
    private byte[] macValue;

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    void initCipher(String alg, byte[] key, byte[] iv, boolean encrypt, int mode, int padding) throws GeneralSecurityException {
        // With alg "AES", mode 1 and padding 2, this requests "AES/CBC/PKCS5Padding".
        cipher = Cipher.getInstance(alg + "/" + MODES[mode] + "/" + PADDINGS[padding]);
        int opmode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        SecretKeySpec spec = new SecretKeySpec(key, alg);
        // ECB (code 2) takes no IV, so iv is ignored for it.
        if (mode == 2) {
            cipher.init(opmode, spec);
        } else {
            cipher.init(opmode, spec, new IvParameterSpec(iv));
        }
    }

    byte[] process(byte[] d, int off, int len, boolean last) throws GeneralSecurityException {
        return last ? cipher.doFinal(d, off, len) : cipher.update(d, off, len);
    }

    void initMac(String alg, byte[] key) throws GeneralSecurityException {
        mac = Mac.getInstance(alg);
        mac.init(new SecretKeySpec(key, alg));
    }

    void update(byte[] d, boolean last) {
        mac.update(d);
        if (last) {
            // getMac returns null until a call with last set.
            macValue = mac.doFinal();
        }
    }

    byte[] getMac() {
        return macValue;
    }
}
