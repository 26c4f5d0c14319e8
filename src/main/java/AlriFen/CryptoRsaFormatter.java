package AlriFen;

/**
 * Formatter for RSA keys.
 */
public class CryptoRsaFormatter extends CryptoFormatBase {

    /**
     * The processor used for crypto-specific parameters.
     */
    CryptoProcessor cryptoProcessor;

    /**
     * Initializes a new instance of the CryptoRsaFormatter class.
     * The arguments are passed to both the base formatter and the processor.
     */
    public CryptoRsaFormatter(Object crypt, Object isPrivate) {
        super(crypt, isPrivate);
        cryptoProcessor = new CryptoProcessor(crypt, isPrivate);
    }

    /**
     * Specifies the provider to use.
     * @param provider The provider to use.
     */
    public void setProvider(String provider) {
        cryptoProcessor.setProvider(provider);
    }

    /**
     * Formats the given parameters, handing crypto-specific parameters to the processor.
     * @param parms The parameters to format.
     * @return The formatted result.
     * @exception CryptoException Thrown when formatting fails.
     */
    @Override
    protected String format(ParameterSet parms) throws CryptoException {
        // Unprocessed parameters that select an API go to the processor first, then to the base
        // formatter, and the processor's return value is dropped. This check must stay before the
        // next one, which would otherwise take them.
        if (!parms.isProcessed() && (parms.has("UseCryptoAPI") || parms.has("UseInternalSecurityAPI"))) {
            cryptoProcessor.process(parms);
            return super.format(parms);
        }

        // Any crypto-specific key returns the processor's output and skips the base formatter.
        if (parms.has("UseCryptoAPI")
                || parms.has("UseInternalSecurityAPI")
                || parms.has("UsePSS")
                || parms.has("UseOAEP")
                || parms.has("RequirePSS")
                || parms.has("RequireOAEP")
                || parms.has("OAEPRSAHashAlgorithm")
                || parms.has("OAEPMGF1HashAlgorithm")
                || parms.has("OAEPParams")
                || parms.has("NormalizeMIC")) {
            return cryptoProcessor.process(parms);
        }

        return super.format(parms);
    }
} //CryptoRsaFormatter
