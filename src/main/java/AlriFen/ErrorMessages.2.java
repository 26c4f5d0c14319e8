package AlriFen;

import java.util.Hashtable;

public class ErrorMessages implements MessageTranslator
{
  private static ErrorMessages instance = new ErrorMessages();

  private Hashtable<String,String> messages = new Hashtable<String,String>();

  private ErrorMessages()
  {
  messages.put("Column {0} is required", "");
  messages.put("Operator {0} not supported", "");
  }

  @Override
  public String translate(String pre,String msg)
  {
    String out = msg;

    if (pre.equals(MessageKeys.ERRORS))
    {
      String cached = messages.get(msg);
      if (!StringUtil.isEmpty(cached))
      {
        out = cached;
      }
    }

    return out;
  }


  /** Gets the message builder for the given key and tokens to insert */
  public static MessageBuilder.Builder messageBuilder(String key,Object... tokens)
  {
    return (new MessageBuilder.Builder()).withMessage(instance,key,tokens);
  }

  /** Creates an exception from this collection and the given key and tokens */
  public static FeedException createException(String key,Object... tokens)
  {
    return ErrorFactory.fromMessage((messageBuilder(key,tokens)).withCode(ErrorCode.DATA_SOURCE).withNumber(327683).build());
  }


}
