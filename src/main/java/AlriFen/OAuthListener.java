/*
 * Event interface for OAuth activity with twelve callbacks: reset, log entries, errors, status,
 * info, details, traces, messages, warnings, plain text, detailed events and a full event record.
 * Each callback's parameter list matches one OAuthLogger method, for example onLogEntry with
 * logEntry and onError with reportError.
 */
package AlriFen;

public interface OAuthListener {
  void onReset();

  void onLogEntry(String level, String process, int logType, String msg);

  void onError(String status, String procId, int errorCode, String msg);

  void onStatus(int id, String status);

  void onInfo(String eventName, String info);

  void onDetail(String eventName, String processId, String protocolName, String message);

  void onTrace(String traceType, String callType, String message);

  void onMessage(String status, String lookupValue, String message);

  void onWarning(String eventName, String lookupValue, String message);

  void onText(String message);

  /**
   * Takes exactly the same parameters as onDetail.
   */
  void onDetailed(String eventName, String processId, String protocolName, String message);

  void onFullEvent(int eventId, String status, int errorCode, String processId, String token, String secret, String level, int severity);
}
