package AlriFen;

import java.util.Hashtable;

/**
 * Error messages class.
 */
public class ErrorMessages implements MessageTranslator {
	/**
	 * The singleton instance of the class.
	 */
	public static ErrorMessages instance = new ErrorMessages();
	/**
     * A dictionary containing translations to perform.
     */
    private Hashtable<String, String> messages = new Hashtable<>();
	
    /** Constructs a new {@link ErrorMessages}. */
    private ErrorMessages() {
    	super();
    	messages.put("Column {0} is required", "");
    	messages.put("Operator {0} not supported", "");
    }
    
    /**
     * Performs message replacement.
     * @param locale Locale to retrieve the message for.
     * @param msg Message to translate.
     * @return Translated message.     */
    @Override
    public String translate(String locale, String msg) {
        String ret = msg;
        
        // Only the default locale is translated, and other locales get msg back unchanged. locale
        // must not be null, since equals is called on it.
        if (locale.equals(MessageKeys.DEFAULT_LOCALE)) {
            // Hashtable rejects a null key, so msg must not be null here.
            String newMsg = messages.get(msg);
            
            // A missing or empty translation keeps the original message.
            if (!StringUtil.isNullOrEmpty(newMsg)) {
                ret = newMsg;
            }
        }
        
        return ret;
    }
    /**
	 * A statically resolved messaged reporter.
	 * 
	 * @param msg
	 *            The message code to lookup and format.
	 * @param params
	 *            The parameters to pass to string.format.
	 * @return A message builder.
	 */
	public static MessageBuilder.Builder messageBuilder(String msg, Object ...params) {
		// Every builder resolves messages through the singleton, so translations come from the
		// table filled in the constructor.
		return new MessageBuilder.Builder().init(instance, msg, params);
	}
	
	/**
	 * A statically resolved exception reporter.
	 * 
	 * @param msg
	 *            The message code to lookup and format.
	 * @param params
	 *            The parameters to pass to string.format.
	 * @return A resolved and created error.
	 */
	public static ExportException error(String msg, Object ...params) {
		return ErrorFactory.create(messageBuilder(msg, params).build());
	}
	
	/**
	 * A statically resolved exception reporter with the code 196611.
	 * 
	 * @param msg
	 *            The message code to lookup and format.
	 * @param params
	 *            The parameters to pass to string.format.
	 * @return A resolved and created error.
	 */
	public static ExportException errorWithCode(String msg, Object ...params) {
		return ErrorFactory.create(messageBuilder(msg, params).withCode(196611).build());
	}
	
	/**
	 * A statically resolved exception reporter.
	 * 
	 * @param cause
	 * 		The cause of the error.
	 * @param msg
	 *            The message code to lookup and format.
	 * @param params
	 *            The parameters to pass to string.format.
	 * @return A resolved and created error with a cause.
	 */
	public static ExportException errorWithCause(Exception cause, String msg, Object ...params) {
		// The cause is attached to the exception, and the message is built as in error.
		return ErrorFactory.createWithCause(messageBuilder(msg, params).build(), cause);
	}
	
	/**
	 * A statically resolved exception reporter with the code 327683.
	 * 
	 * @param msg
	 *            The message code to lookup and format.
	 * @param params
	 *            The parameters to pass to string.format.
	 * @return A resolved and created error.
	 */
	public static ExportException fatal(String msg, Object ...params) {
		// Builds the message inline, the same way messageBuilder does, before adding code 327683.
		return ErrorFactory.create(new MessageBuilder.Builder().init(instance, msg, params).withCode(327683).build());
	}

  /** Creates an exception from this collection and the given key and tokens */
  public static FeedException createException(String key,Object... tokens)
  {
    // Unlike fatal, 327683 is set here as the number, with ErrorCode.DATA_SOURCE as the code, and
    // the result comes from fromMessage.
    return ErrorFactory.fromMessage((messageBuilder(key,tokens)).withCode(ErrorCode.DATA_SOURCE).withNumber(327683).build());
  }
}
