package AlriFen;

/**
 * An operation run on a request context.
 */
public interface Authenticator {
  String getName();

  /**
   * Both steps take the request context and report failure as FeedException.
   */
  void initialize(RequestContext context) throws FeedException;

  void finish(RequestContext context) throws FeedException;
}
