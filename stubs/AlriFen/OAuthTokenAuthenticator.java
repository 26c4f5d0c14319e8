// Stand-in for the OAuth token request to a sign-in service: like OAuthFlowAuthenticator,
// it outputs the request it would send.
package AlriFen;

public class OAuthTokenAuthenticator extends OAuthFlowAuthenticator {
}
