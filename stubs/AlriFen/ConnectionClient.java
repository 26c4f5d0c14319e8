// Stand-in for the connection component: it keeps the settings it is given and reads
// them back by name; it raises no events.
package AlriFen;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConnectionClient {
	public boolean configuring;
	private final Map<String, String> properties = new HashMap<>();

	public ConnectionClient(MessageHandler events, Object provider) {
	}

	public void setKeepAlive(boolean v) {
		properties.put("keepalive", "" + v);
	}

	public void setRetryCount(int v) {
		properties.put("retrycount", "" + v);
	}

	public void setTimeout(int v) {
		properties.put("timeout", "" + v);
	}

	public String getProperty(String name) {
		String v = properties.get(name.toLowerCase(Locale.ROOT));
		if (v == null)
			throw new CryptoException(202, "Unknown property name \"" + name + "\".");
		return v;
	}
}
