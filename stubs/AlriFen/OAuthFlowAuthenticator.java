// Stand-in for the OAuth exchange with a sign-in service, which cannot be reached here.
// It outputs one row holding the token request it would send, built from its inputs;
// it never makes up a token.
package AlriFen;

public class OAuthFlowAuthenticator implements Authenticator {
	public String getName() {
		return "";
	}

	public void initialize(RequestContext context) throws FeedException {
		ItemFields request = context.getFields();
		context.getOutput().begin("*");
		for (String name : request.getFieldIndexes().keySet()) {
			context.getOutput().setValue(name, request.get(name));
		}
		context.getOutput().endRow();
	}

	public void finish(RequestContext context) throws FeedException {
	}
}
