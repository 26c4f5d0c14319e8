// Stand-in for the OAuth component: it keeps its settings and applies the prefix and
// suffix to a value; it raises no events.
package AlriFen;

public class OAuthClient {
	public boolean initializing;
	private boolean enabled;
	private int mode;
	private String prefix = "", suffix = "";

	public OAuthClient(OAuthLogger events, Object logger) {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String evaluate(String v) {
		return enabled ? prefix + v + suffix : v;
	}
}
