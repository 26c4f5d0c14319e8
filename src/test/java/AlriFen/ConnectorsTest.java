/*
 * Exercises several adapter classes through small listener stubs that record what they receive,
 * then compares the recorded list with the expected calls. It covers event forwarding,
 * string-keyed configuration, SharePointConfig connection settings and the editable property table
 * model. Each test builds its own objects, so no state carries from one test to the next.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ConnectorsTest {
	/**
	 * reportError joins its four arguments, so ("failed","p1",42,"boom") arrives as
	 * failedp142boom, and processValue returns its input unchanged. The last line only checks that
	 * a forwarder built without a listener can report an error without throwing.
	 */
	@Test
	void callbackForwarderPassesEvents() {
		List<String> events = new ArrayList<>();
		OAuthListener listener = new OAuthListener() {
			public void onReset() { events.add("reset"); }
			public void onLogEntry(String level, String process, int logType, String msg) {}
			public void onError(String status, String procId, int errorCode, String msg) { events.add(status + procId + errorCode + msg); }
			public void onStatus(int id, String status) {}
			public void onInfo(String eventName, String info) {}
			public void onDetail(String eventName, String processId, String protocolName, String message) {}
			public void onTrace(String traceType, String callType, String message) {}
			public void onMessage(String status, String lookupValue, String message) {}
			public void onWarning(String eventName, String lookupValue, String message) {}
			public void onText(String message) { events.add(message); }
			public void onDetailed(String eventName, String processId, String protocolName, String message) {}
			public void onFullEvent(int eventId, String status, int errorCode, String processId, String token, String secret, String level, int severity) {}
		};
		CallbackForwarder f = new CallbackForwarder(listener);
		f.reportError("failed", "p1", 42, "boom");
		f.reset();
		f.reportText("t");
		assertEquals(List.of("failedp142boom", "reset", "t"), events);
		assertEquals("abc", f.processValue("abc"));
		new CallbackForwarder().reportError("failed", "p1", 42, "boom");
	}

	/**
	 * Property lookup ignores case, as retrycount shows. An unknown name raises an unchecked
	 * exception whose cause is the checked CryptoException.
	 */
	@Test
	void forwardingHandlerPassesEventsAndReadsProperties() {
		List<String> events = new ArrayList<>();
		MessageListener listener = new MessageListener() {
			public void onMessage(int status, String description) { events.add(status + description); }
			public void onMessageDetail(int id, String s, String l) {}
			public void onEvent(int id, String s, int e, String l, boolean up) {}
			public void onData(String c, int id, byte[] d, String t, String dt, String s, boolean[] cancel) {}
			public void onStatus(String format, int id, String s) { events.add(format + id + s); }
		};
		ForwardingHandler h = new ForwardingHandler(listener);
		h.onMessage(1, "m");
		h.onStatus("f", 2, "s");
		assertEquals(List.of("1m", "f2s"), events);
		assertEquals("60", h.getProperty("Timeout"));
		assertEquals("false", h.getProperty("KeepAlive"));
		assertEquals("0", h.getProperty("retrycount"));
		assertTrue(assertThrows(UncheckedCryptoException.class, () -> h.getProperty("Bogus")).getCause() instanceof CryptoException);
	}

	/**
	 * A ParameterSet holding only a name reads a setting, while name=value stores it and returns
	 * an empty string. reinitialize restores OverwriteOnRename to true. StorageClass is refused
	 * with code 202, yet an unlisted name such as Foo is stored and read back. A null second
	 * constructor argument still lets progress and transfer calls reach the listener.
	 */
	@Test
	void transferSettingsConfigAndProgress() {
		List<String> events = new ArrayList<>();
		ProgressListener progress = new ProgressListener() {
			public void onProgress(byte[] data, String name, long pos, int percent) {}
			public void onProgress(int total, int done, boolean[] flags) { events.add(total + "/" + done); }
			public void onTransfer(int id, String path, String old, long size, String in, String out, String token) { events.add(id + path + size); }
		};
		TransferSettings t = new TransferSettings(progress, null);
		assertEquals("true", t.getConfigValue(new ParameterSet("OverwriteOnRename")));
		assertEquals("", t.getConfigValue(new ParameterSet("OverwriteOnRename=false")));
		assertEquals("false", t.getConfigValue(new ParameterSet("OverwriteOnRename")));
		t.reinitialize();
		assertEquals("true", t.getConfigValue(new ParameterSet("OverwriteOnRename")));
		CryptoException e = assertThrows(CryptoException.class, () -> t.getConfigValue(new ParameterSet("StorageClass=X")));
		assertEquals(202, e.code);
		assertEquals("Unknown config property name \"StorageClass\".", e.getMessage());
		t.getConfigValue(new ParameterSet("Foo=1"));
		assertEquals("1", t.getConfigValue(new ParameterSet("Foo")));
		t.onProgress(10, 4, null);
		t.onTransfer(7, "a/b", null, 99, null, null, null);
		assertEquals(List.of("10/4", "7a/b99"), events);
	}

	/**
	 * Builds an export source that always has a site URL, then adds the name/value pairs in turn,
	 * so the pairs must come in an even count.
	 */
	private static ExportSource site(String... pairs) {
		ExportSource s = new ExportSource();
		s.addValue("siteurl", "https://sp.example/sites/a");
		for (int i = 0; i < pairs.length; i += 2) {
			s.addValue(pairs[i], pairs[i + 1]);
		}
		return s;
	}

	/**
	 * The _subsite value is appended to the site URL after a slash. NEGOTIATE maps to scheme 5 and
	 * adds Kerberos entries, repeated internalconfig values stay in order, and the UTC connection
	 * appends DateInUtc=TRUE last. Without a timeout input the timeout is 60, and basic maps to
	 * scheme 0.
	 */
	@Test
	void sharePointSettings() throws Exception {
		UtcDateConnection c = new UtcDateConnection();
		SharePointConfig.applySettings(site("_subsite", "team", "timeout", "90", "authscheme", "NEGOTIATE", "kerberosrealm", "EX.COM",
				"internalconfig", "A=1", "internalconfig", "B=2"), c);
		assertEquals("https://sp.example/sites/a/team", c.url);
		assertEquals(90, c.timeout);
		assertEquals(5, c.authScheme);
		assertEquals(List.of("AllowNTLMFallback=True", "PreAuthenticate=True", "RetryErrorCodes=415", "AutoSetKerberosProps=true",
				"KerberosRealm=EX.COM", "A=1", "B=2", "DateInUtc=TRUE"), c.configs);

		ManagedSecurityConnection m = new ManagedSecurityConnection();
		SharePointConfig.applySettings(site("edition", "SharePointOnline", "usesso", "true", "cookies", "c=1"), m);
		assertEquals(60, m.timeout);
		assertEquals(7, m.authScheme);
		assertEquals(List.of("SPOnlineSSO=true", "FollowRedirects=1", "SPOnlineSecurityCookies=c=1", "SynchronizeEvents=false",
				"UseManagedSecurityAPI=false"), m.configs);
		SharePointConnection b = new SharePointConnection();
		SharePointConfig.applySettings(site("authscheme", "basic"), b);
		assertEquals(0, b.authScheme);

		// An empty source lacks siteurl and is rejected with this message.
		assertEquals("The input 'siteurl' must be specified.",
				assertThrows(ExportException.class, () -> SharePointConfig.applySettings(new ExportSource(), new SharePointConnection())).getMessage());

		// With a log file set and a report stored under connection, logError writes one line: a
		// leading 3, the connection id in brackets, then CRLF and the error text.
		ExportSource s = site("logfile", "x", "ConnectionId", "c1");
		ReportSource report = new ReportSource();
		s.setObject("connection", report);
		SharePointConfig.logError(s, new Exception("boom"));
		assertEquals(List.of("3 [c1]\r\nError returned:boom"), report.getLogger().lines);
	}

	/**
	 * Row 0 is a category and row 1 a property; column 1 holds values and column 0 holds names.
	 * Only the value cell of a property row is editable, and rows past the end count as not
	 * editable. A written value lands in the source, whose lookup ignores case. The edit listener
	 * gets three events, checked in order.
	 */
	@Test
	void propertyTableEditsValues() {
		PropertySource p = new PropertySource();
		p.add(new PropertyNameColumn.Category("Connection"), null);
		p.add(new PropertyNameColumn.Property("Timeout"), "60");
		PropertyTableModel model = new PropertyTableModel(p, () -> 2);
		List<String> updates = new ArrayList<>();
		model.setEditListener((editable, name) -> updates.add(editable + name));
		assertEquals("60", model.getValueAt(1, 1));
		assertNull(model.getValueAt(1, 0));
		model.setValueAt("90", 1, 1);
		model.setValueAt("x", 1, 0);
		assertEquals("90", p.getProperty("timeout"));
		assertTrue(model.isCellEditable(1, 1));
		assertFalse(model.isCellEditable(1, 0));
		assertFalse(model.isCellEditable(0, 1));
		assertFalse(model.isCellEditable(5, 1));
		assertEquals(List.of("trueTimeout", "trueTimeout", "falseConnection"), updates);
	}
}
