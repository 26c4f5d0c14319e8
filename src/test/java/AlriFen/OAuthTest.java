/*
 * Drives OAuthAuthenticator and OAuthRequest with settings taken from a property source, from
 * request fields or from a connection. It checks the rows they produce, the defaults they fill in
 * and their validation messages.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;

class OAuthTest {
	/**
	 * Turns name/value pairs into properties of a new source, so the count must be even.
	 */
	private static PropertySource provider(String... pairs) {
		PropertySource p = new PropertySource();
		for (int i = 0; i < pairs.length; i += 2) {
			p.add(new PropertyNameColumn.Property(pairs[i]), pairs[i + 1]);
		}
		return p;
	}

	private static ItemFields fields(String... pairs) {
		ItemFields f = new ItemFields();
		for (int i = 0; i < pairs.length; i += 2) {
			f.add(pairs[i], pairs[i + 1]);
		}
		return f;
	}

	/**
	 * The authscheme OAuthClient becomes granttype Client, and OAuthClientId is sent as client_id.
	 * sign_method and PushExtraOAuthParams fall back to HMAC-SHA1 and false.
	 */
	@Test
	void authenticatorSendsSettingsFromTokenProvider() throws Exception {
		OAuthAuthenticator a = new OAuthAuthenticator();
		a.setTokenProvider(provider("OAuthAccessTokenUrl", "https://t.example/token", "authscheme", "OAuthClient", "OAuthClientId", "id1",
				"OAuthClientSecret", "s1"));
		ItemFields[] rows = a.executeForResults(new RequestContext(new ItemFields()), new ItemFields());
		assertEquals(1, rows.length);
		assertEquals("Client", rows[0].get("granttype"));
		assertEquals("https://t.example/token", rows[0].get("OAuthAccessTokenUrl"));
		assertEquals("id1", rows[0].get("client_id"));
		assertEquals("HMAC-SHA1", rows[0].get("sign_method"));
		assertEquals("false", rows[0].get("PushExtraOAuthParams"));
	}

	/**
	 * With granttype Refresh, the refresh URL replaces the access token URL in the output row.
	 * authmode web comes back as Web, and the Verifier input appears under the lower-case key
	 * verifier.
	 */
	@Test
	void authenticatorUsesRefreshUrl() throws Exception {
		OAuthAuthenticator a = new OAuthAuthenticator();
		a.setTokenProvider(provider("OAuthAccessTokenUrl", "https://t.example/token", "OAuthRefreshTokenURL", "https://t.example/refresh",
				"OAuthClientId", "id1", "OAuthClientSecret", "s1"));
		RequestContext ctx = new RequestContext(fields("granttype", "Refresh", "authmode", "web", "Verifier", "v9"));
		a.execute(ctx, new ItemFields());
		ItemFields row = ctx.rows.get(0);
		assertEquals("https://t.example/refresh", row.get("OAuthAccessTokenUrl"));
		assertEquals("Web", row.get("authmode"));
		assertEquals("v9", row.get("verifier"));
	}

	/**
	 * Without a token provider, settings come from the connection stored in the context, where
	 * AuthScheme OAuthPassword gives granttype Password. Each failure case lacks one required
	 * value: the secret, the access token URL, or the request token URL that version 1.0 needs.
	 */
	@Test
	void authenticatorReadsConnectionAndValidates() throws Exception {
		Map<String, String> props = new TreeMap<>(Map.of("OAuthAccessTokenUrl", "https://t/x", "AuthScheme", "OAuthPassword"));
		RequestContext ctx = new RequestContext(new ItemFields());
		ctx.setObject("connection", new DataConnection(props));
		new OAuthAuthenticator().prepareRequest(ctx, new ItemFields());
		assertEquals("Password", ctx.rows.get(0).get("granttype"));

		assertEquals("The OAuthClientId and OAuthClientSecret values must be specified.",
				failure(provider("OAuthAccessTokenUrl", "https://t/x", "authscheme", "OAuthClient", "OAuthClientId", "id1")));
		assertEquals("The OAuthAccessTokenURL must be specified.", failure(provider("OAuthClientId", "id1")));
		assertEquals("The OAuthRequestTokenURL must be specified when using OAuth version 1.0.",
				failure(provider("OAuthVersion", "1.0", "OAuthAccessTokenUrl", "https://t/x")));
	}

	/**
	 * Runs execute with the given provider and returns the message of the FeedException it has to
	 * throw.
	 */
	private static String failure(PropertySource p) {
		OAuthAuthenticator a = new OAuthAuthenticator();
		a.setTokenProvider(p);
		return assertThrows(FeedException.class, () -> a.execute(new RequestContext(new ItemFields()), new ItemFields())).getMessage();
	}

	/**
	 * param: values go to getParams and urlparam: values to getUrlParams, and state also joins
	 * getParams. hmac-sha256 maps to 3, PFXFILE to 2 and rsa-sha256 to RS256. Extra JWT header
	 * params pair a name with a value, and version 2.0 uses code as the verifier parameter.
	 */
	@Test
	void requestFromParams() throws Exception {
		ItemFields f = fields("access_token_url", "https://t/x", "version", "2.0", "sign_method", "hmac-sha256", "param:resource", "r1",
				"urlparam:prompt", "consent", "callback_url", "http://localhost:33333", "state", "s1", "jwt_cert_store_type", "PFXFILE",
				"jwt_signature_algorithm", "rsa-sha256", "jwt_extraHeaderParams", "kid", "jwt_extraHeaderParamsValue", "k1");
		OAuthRequest r = OAuthRequest.fromParams(f);
		assertEquals(3, r.getSignMethod());
		assertEquals(Map.of("resource", "r1", "state", "s1"), r.getParams());
		assertEquals(Map.of("prompt", "consent"), r.getUrlParams());
		assertEquals("http://localhost:33333", r.getCallbackUrl());
		assertEquals(2, r.getJwtCertStoreType());
		assertEquals("RS256", r.getJwtSignatureAlgorithm());
		assertEquals(Map.of("kid", "k1"), r.getExtraHeaderParams());
		assertEquals("code", r.getVerifierOrCodeParam());

		// With the app field added, the given callback URL moves into state and a fixed callback
		// URL is used instead. A numeric cert store type passes through as it is, while an unknown
		// name is rejected.
		f.add("CDataApp", "CloudHub");
		r = OAuthRequest.fromParams(f);
		assertEquals("http://localhost:33333", r.getParams().get("state"));
		assertEquals("https://oauth.vendor.example/oauth/", r.getCallbackUrl());
		f.setField("jwt_cert_store_type", "7");
		assertEquals(7, OAuthRequest.fromParams(f).getJwtCertStoreType());
		f.setField("jwt_cert_store_type", "bogus");
		assertEquals("The OAuthJWTCertType value 'bogus' is invalid.", assertThrows(FeedException.class, () -> OAuthRequest.fromParams(f)).getMessage());
	}

	/**
	 * With no fields the defaults are version 1.0 and oauth_verifier, and the request keeps the
	 * context itself as its source.
	 */
	@Test
	void requestFromConfig() throws Exception {
		RequestContext ctx = new RequestContext(new ItemFields());
		OAuthRequest r = OAuthRequest.fromConfig(ctx);
		assertEquals("1.0", r.getVersion());
		assertEquals("oauth_verifier", r.getVerifierOrCodeParam());
		assertSame(ctx, r.getSource());
		ctx.getFields().add("jwt_cert_store_type", "bogus");
		assertThrows(FeedException.class, () -> OAuthRequest.fromConfig(ctx));
	}
}
