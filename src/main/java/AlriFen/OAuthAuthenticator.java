/*
 * Builds an OAuth parameter set in ItemFields and hands it to an Authenticator through the request
 * context. Each public entry point first sets PushExtraOAuthParams to false. Then
 * loadOAuthSettings reads the property source into the fields, and addOAuthParams copies those
 * fields into params and reads the client id, secret and callback back out. The fields are state
 * shared across calls, so a value set by one call stays for the next unless a later source
 * replaces it. Every path checks the token URLs and the credentials before invoking.
 */
package AlriFen;

public class OAuthAuthenticator {
	public String callbackUrl = null;
	public String clientId = null;
	public String clientSecret = null;
	public String grantType = null;
	public String oauthVersion = null;
	public String authorizationUrl = null;
	public String accessTokenUrl = null;
	public String requestTokenUrl = null;
	public String refreshTokenUrl = null;
	public String consumerKey = null;
	public String consumerSecret = null;
	public String signingMethod = OAuthSettings.defaultSigningMethod;
	public String jwtCertificate = null;
	public boolean useCDataCallback = false;

	protected PropertySource tokenProvider = null;

	public void execute(RequestContext context, ItemFields params) throws FeedException {
		params.setField("PushExtraOAuthParams", "false");
		sendRequest(context, params, new OAuthFlowAuthenticator());
	}

	// execute and return the results
	public ItemFields[] executeForResults(RequestContext context, ItemFields params) throws FeedException {
		params.setField("PushExtraOAuthParams", "false");
		return sendForResults(context, params, new OAuthFlowAuthenticator());
	}

	/**
	 * Goes through prepareAndSend with a token authenticator, a path that does not copy authmode,
	 * Verifier or State.
	 */
	public void prepareRequest(RequestContext context, ItemFields params) throws FeedException {
		params.setField("PushExtraOAuthParams", "false");
		prepareAndSend(context, params, new OAuthTokenAuthenticator());
	}

	protected void loadOAuthSettings(RequestContext context, ItemFields params) throws FeedException {
		DataConnection connection = (DataConnection) context.getAttribute("connection");
		// A provider given through setTokenProvider is used instead of the connection's
		// properties.
		PropertySource provider = tokenProvider != null ? tokenProvider : new ConnectionPropertySource(connection);

		// Each value replaces its field only when the property is non-empty, so a blank property
		// keeps the default or the earlier value.
		if (!StringUtil.isNullOrEmpty(provider.getProperty("OAuthVersion")))
			oauthVersion = provider.getProperty("OAuthVersion");

		if (!StringUtil.isNullOrEmpty(provider.getProperty("OAuthAuthorizationUrl")))
			authorizationUrl = provider.getProperty("OAuthAuthorizationUrl");

		if (!StringUtil.isNullOrEmpty(provider.getProperty("OAuthAccessTokenUrl")))
			accessTokenUrl = provider.getProperty("OAuthAccessTokenUrl");

		if (!StringUtil.isNullOrEmpty(provider.getProperty("OAuthRequestTokenUrl")))
			requestTokenUrl = provider.getProperty("OAuthRequestTokenUrl");

		if (!StringUtil.isNullOrEmpty(provider.getProperty("OAuthRefreshTokenURL")))
			refreshTokenUrl = provider.getProperty("OAuthRefreshTokenURL");

		// An authscheme of AzurePassword or OAuthPassword, in any case, gives grant type Password,
		// and the other listed schemes map the same way. OAuthGrantType is read only when no
		// listed scheme matches, so authscheme OAuthClient with OAuthGrantType REFRESH yields
		// Client.
		if (!StringUtil.isNullOrEmpty(provider.getProperty("authscheme")) && (StringUtil.equalsIgnoreCase("AzurePassword", provider.getProperty("authscheme")) || StringUtil.equalsIgnoreCase("OAuthPassword", provider.getProperty("authscheme")))) {
			grantType = "Password";
		}
		else if (!StringUtil.isNullOrEmpty(provider.getProperty("authscheme")) && StringUtil.equalsIgnoreCase("OAuthClient", provider.getProperty("authscheme"))) {
			grantType = "Client";
		}
		else if (!StringUtil.isNullOrEmpty(provider.getProperty("authscheme")) && StringUtil.equalsIgnoreCase("OAuthImplicit", provider.getProperty("authscheme"))) {
			grantType = "Implicit";
		}
		else if (!StringUtil.isNullOrEmpty(provider.getProperty("authscheme")) && StringUtil.equalsIgnoreCase("OAuthSAML1", provider.getProperty("authscheme"))) {
			grantType = "SAML_1";
		}
		else if (!StringUtil.isNullOrEmpty(provider.getProperty("authscheme")) && StringUtil.equalsIgnoreCase("OAuthSAML2", provider.getProperty("authscheme"))) {
			grantType = "SAML_2";
		}

		else if (!StringUtil.isNullOrEmpty(provider.getProperty("OAuthGrantType"))) {
			grantType = provider.getProperty("OAuthGrantType");
		}

		if (!StringUtil.isNullOrEmpty(provider.getProperty("oauthjwtcert"))) {
			jwtCertificate = provider.getProperty("oauthjwtcert");
		}
	}

	protected void addOAuthParams(RequestContext context, ItemFields params) throws FeedException {
		params.setField("version", oauthVersion);
		params.setField("OAuthAuthorizationUrl", authorizationUrl);
		params.setField("OAuthAccessTokenUrl", accessTokenUrl);
		params.setField("oauthversion", oauthVersion);
		// Concatenation stores the flag as the text true or false.
		params.setField("useCDataCallback", "" + useCDataCallback);
		DataConnection connection = (DataConnection) context.getAttribute("connection");
		// client_id, client_secret and callback_url are read back from params after this call, so
		// the fields hold whatever the settings step placed there.
		OAuthSettings.applyOAuthSettings(tokenProvider != null ? tokenProvider : new ConnectionPropertySource(connection), params, consumerSecret, consumerKey, signingMethod);
		clientId = params.getField("client_id");
		clientSecret = params.getField("client_secret");
		callbackUrl = params.getField("callback_url");
		params.setField("callbackurl", callbackUrl);

		// A granttype request parameter wins over one already in params. With neither, the grant
		// type from loadOAuthSettings stays.
		if (!StringUtil.isNullOrEmpty(context.getParameter("granttype")))
			grantType = context.getParameter("granttype");
		else if (!StringUtil.isNullOrEmpty(params.getField("granttype")))
			grantType = params.getField("granttype");
	}

	protected void prepareAndSend(RequestContext context, ItemFields params, Authenticator auth) throws FeedException {
		loadOAuthSettings(context, params);
		addOAuthParams(context, params);
		// This is written after addOAuthParams, so the authenticator sees any granttype override.
		params.setField("granttype", grantType);

		// Only version 1.0 needs a request-token URL, and an empty version skips the check. The
		// access-token URL below is required in every case.
		if (!StringUtil.isNullOrEmpty(oauthVersion) && oauthVersion.equals("1.0") && StringUtil.isNullOrEmpty(requestTokenUrl)) {
			throw OAuthErrorFactory.configurationError("The OAuthRequestTokenURL must be specified when using OAuth version 1.0.");
		}

		if (StringUtil.isNullOrEmpty(accessTokenUrl)) {
			throw OAuthErrorFactory.configurationError("The OAuthAccessTokenURL must be specified.");
		}

		// For a refresh grant in any case, the refresh URL replaces the access-token URL in params
		// only; the accessTokenUrl field itself is unchanged.
		if (StringUtil.equalsIgnoreCase("REFRESH", grantType) && !StringUtil.isNullOrEmpty(refreshTokenUrl)) {
			params.setField("OAuthAccessTokenUrl", refreshTokenUrl);
		}

		// Request parameters are copied only when non-empty, so existing values in params are
		// never cleared by a blank one.
		if (!StringUtil.isNullOrEmpty(context.getParameter("AuthToken")))
			params.setField("AuthToken", context.getParameter("AuthToken"));
		if (!StringUtil.isNullOrEmpty(context.getParameter("AuthSecret")))
			params.setField("AuthSecret", context.getParameter("AuthSecret"));
		if (!StringUtil.isNullOrEmpty(context.getParameter("OAuthVersion")))
			params.setField("OAuthVersion", context.getParameter("OAuthVersion"));

		// Runs last, so it sees the final grant type and the client credentials read back from
		// params.
		validateCredentials();

		context.invoke(auth, params);
	}

	protected void sendRequest(RequestContext context, ItemFields params, Authenticator auth) throws FeedException {
		addAuthParams(context, params);
		context.invoke(auth, params);
	}

	/**
	 * Repeats the prepareAndSend checks, and also passes authmode, the verifier and State from the
	 * request.
	 */
	protected void addAuthParams(RequestContext context, ItemFields params) throws FeedException {
		loadOAuthSettings(context, params);
		addOAuthParams(context, params);
		params.setField("granttype", grantType);

		if (!StringUtil.isNullOrEmpty(oauthVersion) && oauthVersion.equals("1.0") && StringUtil.isNullOrEmpty(requestTokenUrl)) {
			throw OAuthErrorFactory.configurationError("The OAuthRequestTokenURL must be specified when using OAuth version 1.0.");
		}

		if (StringUtil.isNullOrEmpty(accessTokenUrl)) {
			throw OAuthErrorFactory.configurationError("The OAuthAccessTokenURL must be specified.");
		}

		if (StringUtil.equalsIgnoreCase("REFRESH", grantType) && !StringUtil.isNullOrEmpty(refreshTokenUrl)) {
			params.setField("OAuthAccessTokenUrl", refreshTokenUrl);
		}

		// Any authmode other than web, ignoring case, becomes App; for example, desktop gives App.
		if (!StringUtil.isNullOrEmpty(context.getParameter("authmode"))) {
			if (context.getParameter("authmode").toLowerCase().equals("web")) {
				params.setField("authmode", "Web");
			}
			else {
				params.setField("authmode", "App");
			}
		}

		if (!StringUtil.isNullOrEmpty(context.getParameter("Verifier")))
			params.setField("verifier", context.getParameter("Verifier"));

		if (!StringUtil.isNullOrEmpty(context.getParameter("AuthToken")))
			params.setField("AuthToken", context.getParameter("AuthToken"));
		if (!StringUtil.isNullOrEmpty(context.getParameter("AuthSecret")))
			params.setField("AuthSecret", context.getParameter("AuthSecret"));

		if (!StringUtil.isNullOrEmpty(context.getParameter("State")))
			params.setField("State", context.getParameter("State"));

		if (!StringUtil.isNullOrEmpty(context.getParameter("OAuthVersion")))
			params.setField("OAuthVersion", context.getParameter("OAuthVersion"));

		validateCredentials();
	}

	// execute and return the results
	public ItemFields[] sendForResults(RequestContext context, ItemFields params, Authenticator auth) throws FeedException {
		addAuthParams(context, params);
		return context.invokeForResults(auth, params);
	}

	/**
	 * Both the client id and the secret are required unless a JWT certificate is set or the grant
	 * type is PASSWORD or SAML_1 in any case. For example, grant Client with no secret fails.
	 */
	protected void validateCredentials() throws FeedException {
		if (StringUtil.isNullOrEmpty(jwtCertificate)) {
			if (!StringUtil.equalsIgnoreCase(grantType, "PASSWORD") && !StringUtil.equalsIgnoreCase(grantType, "SAML_1")) {
				if (StringUtil.isNullOrEmpty(clientId) || StringUtil.isNullOrEmpty(clientSecret)) {
					throw OAuthErrorFactory.credentialsError("The OAuthClientId and OAuthClientSecret values must be specified.");
				}
			}
		}
	}

	/**
	 * Set this before the entry points run, so that settings come from this provider instead of
	 * the connection.
	 */
	public void setTokenProvider(PropertySource provider) {
		this.tokenProvider = provider;
	}
}
