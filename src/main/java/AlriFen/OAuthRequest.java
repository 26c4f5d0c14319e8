/*
 * Holds the settings of an OAuth 1.0 or 2.0 request: endpoint URLs, client credentials, JWT
 * signing options, proxy and firewall values, and logging options. The static factories read named
 * keys from a RequestContext or an ItemFields into the setters. They also build prefix-filtered
 * tables for the param:, postdataparam: and urlparam: entries. Most string setters turn null into
 * an empty string, while the version setter falls back to "1.0". Names for sign method, hash
 * method and cert store type are translated into integer codes as they are stored.
 */
package AlriFen;

import java.util.Hashtable;

public class OAuthRequest {
  private String accessTokenUrl = "";
  private String requestTokenUrl = "";
  private String authorizeUrl = "";
  private String verifier = "";
  private String verifierParamName = "";
  /**
   * Defaults to "1.0", which makes getVerifierOrCodeParam choose oauth_verifier.
   */
  private String version = "1.0";
  private String user = "";
  private String password = "";
  private String scope = "";
  private String clientId = "";
  private String clientSecret = "";
  private String callbackUrl = "";
  private String launchBrowserCmd = "";
  private String token = "";
  private String tokenSecret = "";
  /**
   * Starts as null, and its setter ignores null, so it stays null until a real value is set.
   */
  private String optionalValue = null;
  private boolean useJwt = false;
  private boolean useJwtCertStore = false;
  private boolean verifySsl = true;
  private boolean vendorApp = false;
  private String jwtIssuer = "";
  private String jwtSubject = "";
  private String jwtAudience = "";
  private String jwtScope = "";
  private int jwtCertStoreType = 0;
  private String jwtCertStore = "";
  private String jwtCertStorePassword = "";
  private String jwtCertSubject = "";
  private String jwtSignatureKey = "";
  private String jwtSignatureAlgorithm = "";
  /**
   * Default JWT validity; the factories also pass 3600 to StringUtil.toInt as the fallback for
   * jwt_validity_time.
   */
  private int jwtValidityTime = 3600;
  private long tokenExpiry = 0;
  /**
   * Integer code set by setSignMethod: 0 for HMAC-SHA1, 1 for RSA-SHA1, 2 for PLAINTEXT and 3 for
   * HMAC-SHA256.
   */
  private int signMethod = 0;
  private String tokenType = "";
  /**
   * Integer code set by setHashMethod: 1 for SHA256, which is the default, and 0 for PLAIN.
   */
  private int hashMethod = 1;
  private boolean autoVerify = false;
  private String grantType = "";
  private String postData = "";
  /**
   * Extra parameters, filled from the param:* entries by the factories or by loadParams;
   * applyCallbackSettings also puts the state value here.
   */
  private Hashtable params = new Hashtable();
  private Hashtable extraParams = new Hashtable();
  private Hashtable postDataParams = new Hashtable();
  private Hashtable extraClaimParams = new Hashtable();
  private Hashtable extraHeaderParams = new Hashtable();
  private Hashtable urlParams = new Hashtable();
  private String redirectParam = "";
  private String successMessage = "OAuth Authorization Successful!";
  private String failureMessage = "OAuth Authorization Failed!";
  private String pendingMessage = "";
  private String refreshToken = "";
  private String logFile = "";
  private String verbosity = "";
  /**
   * Starts at -1; no method here derives it from verbosity.
   */
  private int logLevel = -1;
  private RequestContext source;
  private byte[] certificateBytes;
  private String accessTokenValue;
  private String tokenValue;
  private String tokenSecretValue;
  private String responseToken;
  private String responseData = "";
  private String authorizationHeader = "";
  private String clientAuthHeader = "";
  /**
   * The factories pass 120 as the fallback when reading webservertimeout.
   */
  private int webServerTimeout = 120;
  private boolean launchBrowser = true;
  private boolean external = false;
  private String sslCert = "";
  private String firewallServer = "";
  private String firewallType = "";
  private String firewallUser = "";
  private String firewallPassword = "";
  private String firewallPort = "";
  private String proxyAuto = "";
  private String proxyAuthScheme = "";
  private String proxySslType = "";
  private String proxyServer = "";
  private String proxyUser = "";
  private String proxyPassword = "";
  private String proxyPort = "";
  private String recordToFile = "";
  private boolean usePostBody = false;
  private boolean includeCallbackUrl = true;
  /**
   * Replaced only by fromParamsWithTable, and only when jwt_assertion_name is non-empty.
   */
  private String jwtAssertionName = "assertion";
  private OAuthConnection oauthClient;
  private AuthHandler authHandler;
  private String oauthRealm = "";
  private String oauthCallbackPath = "";
  private String oauthNonce = "";
  private boolean hideRequestFromLogFile = false;

  public String getResponseData() {
    return responseData;
  }

  public String getAccessTokenUrl() {
    return accessTokenUrl;
  }

  public void setAccessTokenUrl(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    accessTokenUrl = aValue;
  }

  public String getRequestTokenUrl() {
    return requestTokenUrl;
  }

  public void setRequestTokenUrl(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    requestTokenUrl = aValue;
  }

  public String getAuthorizeUrl() {
    return authorizeUrl;
  }

  public void setAuthorizeUrl(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    authorizeUrl = aValue;
  }

  public String getVerifier() {
    return verifier;
  }

  public void setVerifier(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    verifier = aValue;
  }

  /**
   * An explicit verifierParamName takes priority. Otherwise version "1.0" gives "oauth_verifier"
   * and any other version gives "code". For example, "2.0" gives "code", and so does an empty
   * version string.
   */
  public String getVerifierOrCodeParam() {
    if (!verifierParamName.equals("")) {
      return verifierParamName;
    }
    else if (version.equals("1.0")) {
      return "oauth_verifier";
    }
    else {
      return "code";
    }
  }

  public String getVersion() {
    return version;
  }

  /**
   * Null falls back to "1.0" rather than to the empty string, so an unset version keeps the OAuth
   * 1.0 verifier name.
   */
  public void setVersion(String aValue) {
    if (aValue == null) {
      aValue = "1.0";
    }
    version = aValue;
  }

  public void setUser(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    user = aValue;
  }

  public String getUser() {
    return user;
  }

  public void setPassword(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    password = aValue;
  }

  public String getPassword() {
    return password;
  }

  public void setScope(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    scope = aValue;
  }

  public String getScope() {
    return scope;
  }

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    clientId = aValue;
  }

  public String getClientSecret() {
    return clientSecret;
  }

  public void setClientSecret(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    clientSecret = aValue;
  }

  public String getLaunchBrowserCmd() {
    return launchBrowserCmd;
  }

  public void setLaunchBrowserCmd(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    launchBrowserCmd = aValue;
  }

  public String getCallbackUrl() {
    return callbackUrl;
  }

  public void setCallbackUrl(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    callbackUrl = aValue;
  }

  public void applyCallbackSettings(ItemFields params) throws FeedException {
    String urlValue = StringUtil.valueOrDefault(params.get("callback_url"), "");
    String stateValue = StringUtil.valueOrDefault(params.get("state"), "");
    // For the hosted app the real callback URL travels in the state parameter
    if (StringUtil.areEqual(params.get("CDataApp"), "CloudHub") && !StringUtil.areEqual(urlValue, "https://oauth.vendor.example/oauth/")) {
      if (!StringUtil.isNullOrEmpty(urlValue)) {
        this.params.put("state", urlValue);
      }
      // Assigned directly, because the constant can never be null and so needs no null check from
      // the setter.
      callbackUrl = "https://oauth.vendor.example/oauth/";
    }
    else {
      // An empty callback_url leaves callbackUrl empty, because setCallbackUrl only guards against
      // null.
      setCallbackUrl(urlValue);
      if (!StringUtil.isNullOrEmpty(stateValue)) {
        this.params.put("state", stateValue);
      }
    }
  }

  public String getToken() {
    return token;
  }

  public void setToken(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    token = aValue;
  }

  public String getTokenSecret() {
    return tokenSecret;
  }

  public void setTokenSecret(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    tokenSecret = aValue;
  }

  public String getOptionalValue() {
    return optionalValue;
  }

  /**
   * Unlike the other setters, null is ignored rather than converted, so the previous value is
   * kept.
   */
  public void setOptionalValue(String aValue) {
    if (aValue != null) {
      optionalValue = aValue;
    }
  }

  public int getSignMethod() {
    return signMethod;
  }

  /**
   * Matching ignores case through toUpperCase. Null, empty or unknown names leave signMethod
   * unchanged. For example, "rsa-sha1" sets 1, while "RSA-SHA512" keeps whatever code was there
   * before.
   */
  public void setSignMethod(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    if (!StringUtil.isNullOrEmpty(aValue)) {
      aValue = aValue.toUpperCase();
      if (aValue.equals("HMAC-SHA1")) {
        signMethod = 0;
      }
      else if (aValue.equals("HMAC-SHA256")) {
        signMethod = 3;
      }
      else if (aValue.equals("RSA-SHA1")) {
        signMethod = 1;
      }
      else if (aValue.equals("PLAINTEXT")) {
        signMethod = 2;
      }
    }
  }

  public boolean isAutoVerify() {
    return autoVerify;
  }

  public void setAutoVerify(boolean aValue) {
    autoVerify = aValue;
  }

  public String getTokenType() {
    return tokenType;
  }

  /**
   * Stores the value as given, null included, with no conversion.
   */
  public void setTokenType(String aValue) {
    tokenType = aValue;
  }

  public int getHashMethod() {
    return hashMethod;
  }

  /**
   * Works like setSignMethod: "sha256" sets 1, "plain" sets 0, and any other name keeps the
   * current code.
   */
  public void setHashMethod(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    if (!StringUtil.isNullOrEmpty(aValue)) {
      aValue = aValue.toUpperCase();
      if (aValue.equals("SHA256")) {
        hashMethod = 1;
      }
      else if (aValue.equals("PLAIN")) {
        hashMethod = 0;
      }
    }
  }

  public String getGrantType() {
    return grantType;
  }

  public void setGrantType(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    grantType = aValue;
  }

  public String getPostData() {
    return postData;
  }

  public void setPostData(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    postData = aValue;
  }

  public void setAuthorizationHeader(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    authorizationHeader = aValue;
  }

  public void setClientAuthHeader(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    clientAuthHeader = aValue;
  }

  public Hashtable getParams() {
    return params;
  }

  /**
   * A null table is replaced by a new empty Hashtable, so getParams never returns null. A non-null
   * table is stored by reference, so later changes made through either holder are visible to both.
   */
  public void setParams(Hashtable aValue) {
    if (aValue == null) {
      aValue = new Hashtable();
    }
    params = aValue;
  }

  public Hashtable getExtraParams() {
    return extraParams;
  }

  public Hashtable getPostDataParams() {
    return postDataParams;
  }

  /**
   * Same null-to-empty-table rule as setParams; the table is kept by reference.
   */
  public void setPostDataParams(Hashtable aValue) {
    if (aValue == null) {
      aValue = new Hashtable();
    }
    postDataParams = aValue;
  }

  /**
   * Stores the value as given, null included, unlike the guarded string setters.
   */
  public void setJwtAssertionName(String aValue) {
    jwtAssertionName = aValue;
  }

  public String getJwtAssertionName() {
    return jwtAssertionName;
  }

  public void setUsePostBody(boolean aValue) {
    usePostBody = aValue;
  }

  public boolean isUsePostBody() {
    return usePostBody;
  }

  public void setIncludeCallbackUrl(boolean aValue) {
    includeCallbackUrl = aValue;
  }

  public boolean isIncludeCallbackUrl() {
    return includeCallbackUrl;
  }

  public Hashtable getUrlParams() {
    return urlParams;
  }

  /**
   * Same null-to-empty-table rule as setParams.
   */
  public void setUrlParams(Hashtable aValue) {
    if (aValue == null) {
      aValue = new Hashtable();
    }
    urlParams = aValue;
  }

  public String getRedirectParam() {
    return redirectParam;
  }

  public void setRedirectParam(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    redirectParam = aValue;
  }

  public boolean isUseJwt() {
    return useJwt;
  }

  public void setUseJwt(boolean aValue) {
    useJwt = aValue;
  }

  public String getJwtIssuer() {
    return jwtIssuer;
  }

  public void setJwtIssuer(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtIssuer = aValue;
  }

  public String getJwtSubject() {
    return jwtSubject;
  }

  public void setJwtSubject(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtSubject = aValue;
  }

  public Hashtable getExtraClaimParams() {
    return extraClaimParams;
  }

  /**
   * A null table becomes a new empty Hashtable, so the claim table is never null.
   */
  public void setExtraClaimParams(Hashtable aValue) {
    if (aValue == null) {
      aValue = new Hashtable();
    }
    extraClaimParams = aValue;
  }

  public Hashtable getExtraHeaderParams() {
    return extraHeaderParams;
  }

  public void setExtraHeaderParams(Hashtable aValue) {
    if (aValue == null) {
      aValue = new Hashtable();
    }
    extraHeaderParams = aValue;
  }

  public boolean isUseJwtCertStore() {
    return useJwtCertStore;
  }

  public void setUseJwtCertStore(boolean aValue) {
    useJwtCertStore = aValue;
  }

  public String getJwtAudience() {
    return jwtAudience;
  }

  public void setJwtAudience(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtAudience = aValue;
  }

  public String getJwtScope() {
    return jwtScope;
  }

  public void setJwtScope(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtScope = aValue;
  }

  public String getJwtSignatureAlgorithm() {
    return jwtSignatureAlgorithm;
  }

  /**
   * Upper-cases the name and maps "RSA-SHA256" to "RS256". Any other value is stored upper-cased,
   * for example "rs512" becomes "RS512". Null becomes the empty string, which stays empty.
   */
  public void setJwtSignatureAlgorithm(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    aValue = aValue.toUpperCase();
    if (aValue.equals("RSA-SHA256")) {
      jwtSignatureAlgorithm = "RS256";
    }
    else {
      jwtSignatureAlgorithm = aValue;
    }
  }

  public String getJwtSignatureKey() {
    return jwtSignatureKey;
  }

  public void setJwtSignatureKey(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtSignatureKey = aValue;
  }

  public int getJwtValidityTime() {
    return jwtValidityTime;
  }

  public void setJwtValidityTime(int aValue) {
    jwtValidityTime = aValue;
  }

  public long getTokenExpiry() {
    return tokenExpiry;
  }

  public void setTokenExpiry(long aValue) {
    tokenExpiry = aValue;
  }

  public String getJwtCertStore() {
    return jwtCertStore;
  }

  public void setJwtCertStore(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtCertStore = aValue;
  }

  public int getJwtCertStoreType() {
    return jwtCertStoreType;
  }

  public void setJwtCertStoreType(int aValue) {
    jwtCertStoreType = aValue;
  }

  /**
   * Translates a cert store type name into its index through StringUtil.certStoreTypeIndex. A null
   * name returns without change. An unknown name, which gives index -1, throws the error built by
   * OAuthErrorFactory with the rejected value in its message.
   */
  public void setJwtCertStoreTypeFromString(String jwtCertStoreType) throws FeedException {
    int index = StringUtil.certStoreTypeIndex(jwtCertStoreType);
    if (jwtCertStoreType == null) {
      return;
    }
    if (index == -1) {
      throw OAuthErrorFactory.formatError("The OAuthJWTCertType value '{0}' is invalid.", jwtCertStoreType);
    }
    setJwtCertStoreType(index);
  }

  public String getJwtCertStorePassword() {
    return jwtCertStorePassword;
  }

  public void setJwtCertStorePassword(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtCertStorePassword = aValue;
  }

  public String getJwtCertSubject() {
    return jwtCertSubject;
  }

  public void setJwtCertSubject(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    jwtCertSubject = aValue;
  }

  public String getSuccessMessage() {
    return successMessage;
  }

  /**
   * These message, token and logging setters store null as given, so their getters may return
   * null.
   */
  public void setSuccessMessage(String aValue) {
    successMessage = aValue;
  }

  public String getFailureMessage() {
    return failureMessage;
  }

  public void setFailureMessage(String aValue) {
    failureMessage = aValue;
  }

  public String getPendingMessage() {
    return pendingMessage;
  }

  public void setPendingMessage(String aValue) {
    pendingMessage = aValue;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String aValue) {
    refreshToken = aValue;
  }

  public int getLogLevel() {
    return logLevel;
  }

  public void setLogLevel(int aValue) {
    logLevel = aValue;
  }

  public String getLogFile() {
    return logFile;
  }

  public void setLogFile(String aValue) {
    logFile = aValue;
  }

  public String getVerbosity() {
    return verbosity;
  }

  public void setVerbosity(String aValue) {
    verbosity = aValue;
  }

  /**
   * Returns the flag boxed as a Boolean, to match the setter's parameter type.
   */
  public Boolean getHideRequestFromLogFile() {
    return hideRequestFromLogFile;
  }

  public void setHideRequestFromLogFile(Boolean aValue) {
    hideRequestFromLogFile = aValue;
  }

  public int getWebServerTimeout() {
    return webServerTimeout;
  }

  public void setWebServerTimeout(int aValue) {
    webServerTimeout = aValue;
  }

  public String getSslCert() {
    return sslCert;
  }

  public void setSslCert(String aValue) {
    sslCert = aValue;
  }

  public String getFirewallServer() {
    return firewallServer;
  }

  public void setFirewallServer(String aValue) {
    firewallServer = aValue;
  }

  public String getFirewallType() {
    return firewallType;
  }

  public void setFirewallType(String aValue) {
    firewallType = aValue;
  }

  public String getFirewallUser() {
    return firewallUser;
  }

  public void setFirewallUser(String aValue) {
    firewallUser = aValue;
  }

  public String getFirewallPassword() {
    return firewallPassword;
  }

  public void setFirewallPassword(String aValue) {
    firewallPassword = aValue;
  }

  public String getFirewallPort() {
    return firewallPort;
  }

  public void setFirewallPort(String aValue) {
    firewallPort = aValue;
  }

  public String getProxyAuto() {
    return proxyAuto;
  }

  public void setProxyAuto(String aValue) {
    proxyAuto = aValue;
  }

  public String getProxyAuthScheme() {
    return proxyAuthScheme;
  }

  public void setProxyAuthScheme(String aValue) {
    proxyAuthScheme = aValue;
  }

  public String getProxySslType() {
    return proxySslType;
  }

  public void setProxySslType(String aValue) {
    proxySslType = aValue;
  }

  public String getProxyServer() {
    return proxyServer;
  }

  public void setProxyServer(String aValue) {
    proxyServer = aValue;
  }

  public String getProxyUser() {
    return proxyUser;
  }

  public void setProxyUser(String aValue) {
    proxyUser = aValue;
  }

  public String getProxyPassword() {
    return proxyPassword;
  }

  public void setProxyPassword(String aValue) {
    proxyPassword = aValue;
  }

  public String getProxyPort() {
    return proxyPort;
  }

  public void setProxyPort(String aValue) {
    proxyPort = aValue;
  }

  public String getRecordToFile() {
    return recordToFile;
  }

  public void setRecordToFile(String aValue) {
    recordToFile = aValue;
  }

  public void setOauthClient(OAuthConnection httpClient) {
    oauthClient = httpClient;
  }

  public OAuthConnection getOauthClient() {
    return oauthClient;
  }

  public boolean isLaunchBrowser() {
    return launchBrowser;
  }

  /**
   * Collects the fields matching param:* into a table and delegates the rest of the mapping to
   * fromConfigWithParams.
   */
  static public OAuthRequest fromConfig(RequestContext context) throws FeedException {
    Hashtable params = StringUtil.filterParams(context.getFields(), "param:*");
    return fromConfigWithParams(context, params);
  }

  /**
   * Builds a request from the context, one setter per key, so each setter's null handling applies
   * to a missing key. Booleans and integers go through StringUtil.toBoolean and toInt with
   * explicit defaults, such as true for include_callback_url and 120 for webservertimeout. Unlike
   * the ItemFields factory, it never reads jwt_assertion_name. It also passes jwt_cert_store_type
   * straight to the name lookup and keeps the context as source.
   */
  static public OAuthRequest fromConfigWithParams(RequestContext context, Hashtable params) throws FeedException {
    OAuthRequest request = new OAuthRequest();
    request.setAccessTokenUrl(context.get("access_token_url"));
    request.setVerifier(context.get("verifier"));
    request.setVersion(context.get("version"));
    request.setUser(context.get("user"));
    request.setPassword(context.get("password"));
    request.setScope(context.get("scope"));
    request.setClientId(context.get("client_id"));
    request.setClientSecret(context.get("client_secret"));
    request.setLaunchBrowserCmd(context.get("launch_browser_cmd"));
    // Defaults to true, so the callback URL is included unless the key disables it.
    request.setIncludeCallbackUrl(StringUtil.toBoolean(context.get("include_callback_url"), true));
    request.setToken(context.get("token"));
    request.setTokenSecret(context.get("token_secret"));
    request.setSignMethod(context.get("sign_method"));
    request.setGrantType(context.get("grant_type"));
    request.setPostData(context.get("post_data"));
    // The caller's table is installed by reference, so the state value added next also appears in
    // it.
    request.setParams(params);
    request.setPostDataParams(StringUtil.filterParams(context.getFields(), "postdataparam:*"));
    request.setUrlParams(StringUtil.filterParams(context.getFields(), "urlparam:*"));
    // Must run after setParams, so the state it stores goes into the table just installed; run
    // earlier, it would be lost when setParams replaced the table.
    request.applyCallbackSettings(context.getFields());
    request.setAuthorizeUrl(context.get("authorize_url"));
    request.setRequestTokenUrl(context.get("request_token_url"));
    // The pending message is taken from the other_options key.
    request.setPendingMessage(context.get("other_options"));
    request.setRefreshToken(context.get("refresh_token"));
    request.setLogFile(context.get("logfile"));
    request.setVerbosity(context.get("verbosity"));
    request.setHideRequestFromLogFile(StringUtil.toBoolean(context.get("hiderequestfromlogfile"), false));
    request.setUseJwt(StringUtil.toBoolean(context.get("oauth_use_jwt"), false));
    request.setJwtIssuer(context.get("jwt_issuer"));
    request.setJwtSubject(context.get("jwt_subject"));
    request.setJwtAudience(context.get("jwt_audience"));
    request.setJwtScope(context.get("jwt_scope"));
    request.setJwtSignatureAlgorithm(context.get("jwt_signature_algorithm"));
    request.setJwtSignatureKey(context.get("jwt_signature_key"));
    // A null type name leaves the default of 0, and an unknown name aborts the whole factory with
    // the thrown error.
    request.setJwtCertStoreTypeFromString(context.get("jwt_cert_store_type"));
    request.setJwtCertStore(context.get("jwt_cert_store"));
    request.setUseJwtCertStore(StringUtil.toBoolean(context.get("oauth_use_jwt_cert_store"), false));
    request.setJwtCertStorePassword(context.get("jwt_cert_store_password"));
    request.setJwtCertSubject(context.get("jwt_cert_subject"));
    request.setJwtValidityTime(StringUtil.toInt(context.get("jwt_validity_time"), 3600));
    request.setWebServerTimeout(StringUtil.toInt(context.get("webservertimeout"), 120));
    Hashtable headerParams = new Hashtable();
    // Pairs the i-th header name with the i-th entry of the parallel value list. A repeated name
    // keeps only its last value, because Hashtable.put replaces the earlier one.
    for (int i = 0; i < context.count("jwt_extraHeaderParams"); i++) {
      headerParams.put(context.getAt("jwt_extraHeaderParams", i), context.getAt("jwt_extraHeaderParamsValue", i));
    }
    request.setExtraHeaderParams(headerParams);
    Hashtable claimParams = new Hashtable();
    // Claims are paired the same way, from the jwt_extraClaimParams and jwt_extraClaimParamsValue
    // lists.
    for (int i = 0; i < context.count("jwt_extraClaimParams"); i++) {
      claimParams.put(context.getAt("jwt_extraClaimParams", i), context.getAt("jwt_extraClaimParamsValue", i));
    }
    request.setExtraClaimParams(claimParams);
    request.setExternal(StringUtil.toBoolean(context.get("is_external"), false));
    request.setSslCert(context.get("SSLCert"));
    request.setFirewallServer(context.get("firewall_server"));
    request.setFirewallType(context.get("firewall_type"));
    request.setFirewallUser(context.get("firewall_user"));
    request.setFirewallPassword(context.get("firewall_password"));
    request.setFirewallPort(context.get("firewall_port"));
    request.setProxyAuto(context.get("proxy_auto"));
    request.setProxyAuthScheme(context.get("proxy_authscheme"));
    request.setProxySslType(context.get("proxy_ssltype"));
    request.setProxyServer(context.get("proxy_server"));
    request.setProxyUser(context.get("proxy_user"));
    request.setProxyPassword(context.get("proxy_password"));
    request.setProxyPort(context.get("proxy_port"));
    request.setRecordToFile(context.get("recordtofile"));
    request.setVendorApp(StringUtil.toBoolean(context.get("iscdataapp"), false));
    // Keeps the context so later code can reach it through getSource; the ItemFields factories
    // leave source null.
    request.setSource(context);
    return request;
  }

  /**
   * Collects the fields matching param:* and delegates to fromParamsWithTable.
   */
  static public OAuthRequest fromParams(ItemFields params) throws FeedException {
    Hashtable extraParams = StringUtil.filterParams(params, "param:*");
    return fromParamsWithTable(params, extraParams);
  }

  /**
   * Applies the same mapping as fromConfigWithParams, but from ItemFields. It adds two things: a
   * non-empty jwt_assertion_name replaces the default "assertion", and jwt_cert_store_type may be
   * given as a number. It does not set source.
   */
  static public OAuthRequest fromParamsWithTable(ItemFields params, Hashtable extraParams) throws FeedException {
    OAuthRequest request = new OAuthRequest();
    request.setAccessTokenUrl(params.get("access_token_url"));
    request.setVerifier(params.get("verifier"));
    request.setVersion(params.get("version"));
    request.setUser(params.get("user"));
    request.setPassword(params.get("password"));
    request.setScope(params.get("scope"));
    request.setClientId(params.get("client_id"));
    request.setClientSecret(params.get("client_secret"));
    request.setLaunchBrowserCmd(params.get("launch_browser_cmd"));
    request.setIncludeCallbackUrl(StringUtil.toBoolean(params.get("include_callback_url"), true));
    request.setToken(params.get("token"));
    request.setTokenSecret(params.get("token_secret"));
    request.setSignMethod(params.get("sign_method"));
    request.setGrantType(params.get("grant_type"));
    request.setPostData(params.get("post_data"));
    request.setParams(extraParams);
    request.setPostDataParams(StringUtil.filterParams(params, "postdataparam:*"));
    request.setUrlParams(StringUtil.filterParams(params, "urlparam:*"));
    // Kept after setParams for the same reason as in the context factory, so the state value lands
    // in the installed table.
    request.applyCallbackSettings(params);
    request.setAuthorizeUrl(params.get("authorize_url"));
    request.setRequestTokenUrl(params.get("request_token_url"));
    request.setPendingMessage(params.get("other_options"));
    request.setRefreshToken(params.get("refresh_token"));
    request.setLogFile(params.get("logfile"));
    request.setVerbosity(params.get("verbosity"));
    request.setHideRequestFromLogFile(StringUtil.toBoolean(params.get("hiderequestfromlogfile"), false));
    request.setUseJwt(StringUtil.toBoolean(params.get("oauth_use_jwt"), false));
    request.setJwtIssuer(params.get("jwt_issuer"));
    request.setJwtSubject(params.get("jwt_subject"));
    request.setJwtAudience(params.get("jwt_audience"));
    request.setJwtScope(params.get("jwt_scope"));
    request.setJwtSignatureAlgorithm(params.get("jwt_signature_algorithm"));
    request.setJwtSignatureKey((params.get("jwt_signature_key")));
    if (!StringUtil.isNullOrEmpty(params.get("jwt_assertion_name"))) {
      request.setJwtAssertionName(params.get("jwt_assertion_name"));
    }

    Hashtable headerParams = new Hashtable();
    for (int i = 0; i < params.count("jwt_extraHeaderParams"); i++) {
      headerParams.put(params.getAt("jwt_extraHeaderParams", i), params.getAt("jwt_extraHeaderParamsValue", i));
    }
    request.setExtraHeaderParams(headerParams);
    Hashtable claimParams = new Hashtable();
    for (int i = 0; i < params.count("jwt_extraClaimParams"); i++) {
      claimParams.put(params.getAt("jwt_extraClaimParams", i), params.getAt("jwt_extraClaimParamsValue", i));
    }
    request.setExtraClaimParams(claimParams);
    // The cert store type may be given as a number or as a type name
    String jwtCertType = StringUtil.valueOrDefault(params.get("jwt_cert_store_type"), "0");
    if (StringUtil.isNumeric(jwtCertType)) {
      request.setJwtCertStoreType(StringUtil.toInt(jwtCertType, 0));
    } else {
      request.setJwtCertStoreTypeFromString(jwtCertType);
    }

    request.setJwtCertStore(params.get("jwt_cert_store"));
    request.setUseJwtCertStore(StringUtil.toBoolean(params.get("oauth_use_jwt_cert_store"), false));
    request.setJwtCertStorePassword(params.get("jwt_cert_store_password"));
    request.setJwtCertSubject(params.get("jwt_cert_subject"));
    request.setJwtValidityTime(StringUtil.toInt(params.get("jwt_validity_time"), 3600));
    request.setWebServerTimeout(StringUtil.toInt(params.get("webservertimeout"), 120));
    request.setExternal(StringUtil.toBoolean(params.get("is_external"), false));
    request.setSslCert(params.get("SSLCert"));
    request.setFirewallServer(params.get("firewall_server"));
    request.setFirewallType(params.get("firewall_type"));
    request.setFirewallUser(params.get("firewall_user"));
    request.setFirewallPassword(params.get("firewall_password"));
    request.setFirewallPort(params.get("firewall_port"));
    request.setProxyAuto(params.get("proxy_auto"));
    request.setProxyAuthScheme(params.get("proxy_authscheme"));
    request.setProxySslType(params.get("proxy_ssltype"));
    request.setProxyServer(params.get("proxy_server"));
    request.setProxyUser(params.get("proxy_user"));
    request.setProxyPassword(params.get("proxy_password"));
    request.setProxyPort(params.get("proxy_port"));
    request.setRecordToFile(params.get("recordtofile"));
    // Both factories set the vendor-app flag the same way, defaulting to false.
    request.setVendorApp(StringUtil.toBoolean(params.get("iscdataapp"), false));
    return request;
  }

  public byte[] getCertificateBytes() {
    return certificateBytes;
  }

  public String getAccessTokenValue() {
    return accessTokenValue;
  }

  public String getTokenValue() {
    return tokenValue;
  }

  public String getTokenSecretValue() {
    return tokenSecretValue;
  }

  public String getResponseToken() {
    return responseToken;
  }

  public RequestContext getSource() {
    return source;
  }

  public void setSource(RequestContext newSource) {
    source = newSource;
  }

  public boolean isVerifySsl() {
    return verifySsl;
  }

  public AuthHandler getAuthHandler() {
    return authHandler;
  }

  public boolean isVendorApp() {
    return vendorApp;
  }

  public void setVendorApp(boolean vendorApp) {
    this.vendorApp = vendorApp;
  }

  public void setOauthRealm(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    oauthRealm = aValue;
  }

  public String getOauthRealm() {
    return oauthRealm;
  }

  public void setOauthCallbackPath(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    oauthCallbackPath = aValue;
  }

  public String getOauthCallbackPath() {
    return oauthCallbackPath;
  }

  public void setOauthNonce(String aValue) {
    if (aValue == null) {
      aValue = "";
    }
    oauthNonce = aValue;
  }

  public String getOauthNonce() {
    return oauthNonce;
  }

  /**
   * Prefers a table stored in the context under caseSensitiveOAuthParams and installs it by
   * reference. Otherwise it rebuilds params from the param:* fields, as fromConfig does. In both
   * cases the previous table is replaced, so a state value put there earlier by
   * applyCallbackSettings is no longer in params.
   */
  public void loadParams(RequestContext context) throws FeedException {
    Hashtable savedParams = (Hashtable) context.getObject("caseSensitiveOAuthParams");

    if (savedParams != null) {
      setParams(savedParams);
    } else {
      setParams(StringUtil.filterParams(context.getFields(), "param:*"));
    }
  }

  /**
   * Both factories set this from is_external, defaulting to false.
   */
  public void setExternal(boolean value) {
    external = value;
  }

  public boolean isExternal() {
    return external;
  }

}
