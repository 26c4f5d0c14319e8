/*
 * Logging interface with twelve methods whose parameter lists match OAuthListener's callbacks one
 * to one. reset pairs with onReset, logEntry with onLogEntry, and each reportX with onX. The two
 * interfaces share no type relation, so any bridging between them has to be written explicitly.
 */
package AlriFen;

public interface OAuthLogger {
  void reset();

  void logEntry(String level, String process, int logType, String msg);

  void reportError(String status, String procId, int errorCode, String msg);

  void reportStatus(int id, String status);

  void reportInfo(String eventName, String info);

  void reportDetail(String eventName, String processId, String protocolName, String message);

  void reportTrace(String traceType, String callType, String message);

  void reportMessage(String status, String lookupValue, String message);

  void reportWarning(String eventName, String lookupValue, String message);

  void reportText(String message);

  /**
   * Has the same parameters as reportDetail.
   */
  void reportDetailed(String eventName, String processId, String protocolName, String message);

  void reportFullEvent(int eventId, String status, int errorCode, String processId, String token, String secret, String level, int severity);
}
