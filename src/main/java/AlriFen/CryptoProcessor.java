/*
 * Marks each parameter processed, then hands it to format to be read or stored; setProvider
 * records a provider name.
 */
package AlriFen;

/**
 * Handles the crypto-specific settings.
 */
class CryptoProcessor extends CryptoFormatBase {
    private String provider;

    CryptoProcessor(Object crypt, Object isPrivate) {
        super(crypt, isPrivate);
    }

    void setProvider(String provider) {
        this.provider = provider;
    }

    String process(ParameterSet p) throws CryptoException {
        p.setProcessed();
        return format(p);
    }
}
