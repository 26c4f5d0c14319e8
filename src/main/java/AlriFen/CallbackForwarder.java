/*
 * Wraps an OAuthClient and relays each logger callback it receives to an optional OAuthListener.
 * The constructor builds the client with this object as its owner and, unless another logger is
 * given, as its logger too. It then sets the client's defaults while the client's initializing
 * flag is raised. processValue hands strings to the client's evaluate method, and each report or
 * log method passes its arguments unchanged to the matching listener method.
 */
package AlriFen;

public class CallbackForwarder implements OAuthLogger {
  /**
   * Created once in the constructor and used by processValue for every evaluation.
   */
  private OAuthClient client = null;
  private OAuthListener listener = null;

  public CallbackForwarder() {
    this(null);
  }

  public CallbackForwarder(OAuthListener newListener) {
    this(newListener, null);
  }

  public CallbackForwarder(OAuthListener newListener, Object baseLogger) {
    listener = newListener;
    try {
      // When baseLogger is null, the forwarder itself is passed as the logger, so client output
      // returns through the report methods below.
      client = new OAuthClient(this, baseLogger == null ? this : baseLogger);
      // The setters below run with initializing set to true, and the flag is cleared once they
      // finish.
      client.initializing = true;
      client.setEnabled(false);
      client.setMode(0);
      client.setPrefix("");
      client.setSuffix("");
    } catch (CryptoException ex) {
    }
    // Placed outside the try, so the flag is lowered even when one of the setters throws
    // CryptoException.
    client.initializing = false;
  }

  public String processValue(String value) {
    try {
      // Evaluation is delegated entirely to the client configured in the constructor.
      return client.evaluate(value);
    } catch (CryptoException ex) {
      // Wraps the checked CryptoException in an unchecked exception, so callers of processValue
      // need no throws clause.
      throw new OAuthRuntimeException(ex);
    }
  }

  @Override
  public void reset() {
    // A null listener, as left by the no-argument constructor, turns this and every other callback
    // into a no-op.
    if (listener != null) {
      listener.onReset();
    }
  }

  @Override
  public void logEntry(String level, String process, int logType, String msg) {
    if (listener != null) {
      listener.onLogEntry(level, process, logType, msg);
    }
  }

  @Override
  public void reportError(String status, String procId, int errorCode, String msg) {
    if (listener != null) {
      listener.onError(status, procId, errorCode, msg);
    }
  }

  @Override
  public void reportStatus(int id, String status) {
    if (listener != null) {
      listener.onStatus(id, status);
    }
  }

  @Override
  public void reportInfo(String eventName, String info) {
    if (listener != null) {
      listener.onInfo(eventName, info);
    }
  }

  @Override
  public void reportDetail(String eventName, String processId, String protocolName, String message) {
    if (listener != null) {
      listener.onDetail(eventName, processId, protocolName, message);
    }
  }

  @Override
  public void reportTrace(String traceType, String callType, String message) {
    if (listener != null) {
      listener.onTrace(traceType, callType, message);
    }
  }

  @Override
  public void reportMessage(String status, String lookupValue, String message) {
    if (listener != null) {
      listener.onMessage(status, lookupValue, message);
    }
  }

  @Override
  public void reportWarning(String eventName, String lookupValue, String message) {
    if (listener != null) {
      listener.onWarning(eventName, lookupValue, message);
    }
  }

  @Override
  public void reportText(String message) {
    if (listener != null) {
      listener.onText(message);
    }
  }

  @Override
  public void reportDetailed(String eventName, String processId, String protocolName, String message) {
    if (listener != null) {
      listener.onDetailed(eventName, processId, protocolName, message);
    }
  }

  @Override
  public void reportFullEvent(int eventId, String status, int errorCode, String processId, String token, String secret, String level, int severity) {
    if (listener != null) {
      // The token and secret are handed on exactly as received.
      listener.onFullEvent(eventId, status, errorCode, processId, token, secret, level, severity);
    }
  }
}
