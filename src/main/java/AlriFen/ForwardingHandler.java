/*
 * Wraps a ConnectionClient and relays its message, detail, event, data and status callbacks to an
 * optional MessageListener. The constructor builds the client with this handler as callback target
 * and, unless another provider is given, as provider too. While the client's configuring flag is
 * raised, it turns keep-alive off, sets zero retries and a timeout of 60. A checked
 * CryptoException from setup or property reads is rethrown as UncheckedCryptoException.
 */
package AlriFen;

public class ForwardingHandler 
	implements MessageHandler
{
	/**
	 * Created once in the constructor and never replaced; every property read goes through it.
	 */
	private ConnectionClient client = null;
	private MessageListener listener = null;
	
	public ForwardingHandler()
		{ 
		this(null); 
		}

	public ForwardingHandler(MessageListener listener)
		{ 
		this(listener,null); 
		}

	/**
	 * A null provider makes this handler serve as provider as well. If setup throws, the exception
	 * leaves before the configuring flag is lowered.
	 */
	public ForwardingHandler(MessageListener listener, Object provider)
		{
		this.listener = listener;

		try
			{
			client = new ConnectionClient(this,provider == null ? this : provider); 
			client.configuring = true;
			client.setKeepAlive(false);
			client.setRetryCount(0);
			client.setTimeout(60);
			} 
		catch (CryptoException e)
			{ throw new UncheckedCryptoException(e); }

		client.configuring = false;
		}
		
	public String getProperty(String propertyName)
		{
		try { return client.getProperty(propertyName); }
		catch (CryptoException e) { throw new UncheckedCryptoException(e); }
		}

	/**
	 * Every callback checks for a null listener the same way, so a handler built without one
	 * ignores all events.
	 */
	@Override
	public void onMessage(int status, String description)
		{ 
		if (listener != null)
			listener.onMessage(status,description); 
		}
	
	@Override
	public void onMessageDetail(int messageID, String shortDescription, String longDescription)
		{ 
		if (listener != null)
			listener.onMessageDetail(messageID,shortDescription,longDescription); 
		}
	
	@Override
	public void onEvent(int messageID, String shortDescription, int eventID, 
		String longDescription, boolean directionUp)
		{ 
		if (listener != null)
			listener.onEvent(messageID,shortDescription,eventID,longDescription,directionUp); 
		}

	@Override
	public void onData(String context, int messageID, byte[] binaryData, String textCode, String dataType, String shortDescription, boolean[] cancelFlag)
		{ 
		if (listener != null)
			listener.onData(context,messageID,binaryData,textCode,dataType,shortDescription,cancelFlag); 
		}

	@Override
	public void onStatus(String format, int messageID, String shortDescription)
		{ 
		if (listener != null)
			listener.onStatus(format,messageID,shortDescription); 
		}
	}
