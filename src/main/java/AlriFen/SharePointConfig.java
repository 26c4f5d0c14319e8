/*
 * Holds the SharePoint input definitions as XML-like fragments and turns an ExportSource's inputs
 * into settings on a SharePointConnection. applySettings attaches the source only when the
 * connection has none, then calls applyConnectionSettings. That method reads the source back from
 * the connection, so a source must be set before it runs. The scheme, edition and cookie inputs
 * become numeric auth-scheme codes or config strings. Small helpers check required inputs and
 * supply defaults.
 */
package AlriFen;

/**
 * Shared input definitions and connection setup for the SharePoint operations.
 */
public class SharePointConfig {
  public static String connectorName = "sps";

  /**
   * The logging inputs, appended as the last part of ALL_INPUT_DEFS.
   */
  public static String LOG_INPUT_DEFS = "<input name=logfile      desc='Specifies a file where the request and response XML is logged.'/>" + "<input name=verbosity    desc='An integer describing the level of logging detail to use.'/>";

  /**
   * The connection inputs shared by every operation; siteurl is the only one marked required.
   */
  public static String SHAREPOINT_INPUT_DEFS = 
  "<input name=siteurl         desc='The URL to use for connecting to the SharePoint server.' required=true source='sharepoint_url' />"
  +"<input name=stsurl         desc='The STS URL to use for connecting to the SharePoint server.' source='sharepoint_stsurl' />"
  +"<input name=ssodomain      desc='Office 365 domain for OneLogin'/>"
  +"<input name=user           desc='The user to use for authenticating to the SharePoint server.' required=false source='sharepoint_user' />"
  + "<input name=password       desc='The password to use for authenticating to the SharePoint server.' required=false source='sharepoint_password' />";

  /**
   * Static fields are initialised in textual order, so SHAREPOINT_INPUT_DEFS and LOG_INPUT_DEFS
   * must stay declared above this concatenation. It adds edition, cookie, authentication,
   * Kerberos, firewall, proxy and logging inputs to the connection inputs.
   */
  public static String ALL_INPUT_DEFS =
      SharePointConfig.SHAREPOINT_INPUT_DEFS + "<input name=edition"
          + "        desc='The edition of sharepoint being used. Enter either SharePoint Online or SharePoint OnPremise.' />"
          + "<input name=cookies"
          + "        desc='The cookies to use for authenticating to the online SharePoint server.' />"
          + "<input name=authscheme"
          + "\t\t  desc='The scheme to use when authenticating to the SharePoint server.' values='BASIC,DIGEST,FORMS,NONE,NTLM,NEGOTIATE,PROPRIETARY' default='NTLM' />"
          + "<input name=kerberosspn"
          + "    desc='The Service Principal Name for the Kerberos Domain Controller.' />"
          + "<input name=usesso"
          + "         desc='Whether or not to use Single Sign-On to authenticate to SharePoint.' />"
          + "<input name='kerberoskdc'"
          + "       desc='The KDC setting of Kerberos, available when authscheme is Negotiate. '/>"
          + "<input name='kerberosrealm'"
          + "     desc='The Realm setting of Kerberos, available when authscheme is Negotiate. '/>"
          + "<input name='firewall_server'"
          + "   desc='The IP address or host name of the firewall.' source='firewall_host' />"
          + "<input name='firewall_port'"
          + "     desc='The port number of the firewall.' source='firewall_port' />"
          + "<input name='firewall_user'"
          + "     desc='The user Id used to authenticate with the firewall.' source='firewall_user' />"
          + "<input name='firewall_password'"
          + " desc='The password used to authenticate with the firewall.' source='firewall_password' />"
          + "<input name='firewall_type'"
          + "     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>"
          + "<input name='proxy_server'"
          + "      desc='The IP address or host name of the proxy server used for the request.' source='proxy_server' />"
          + "<input name='proxy_auto'"
          + "        desc='Whether or not the proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />"
          + "<input name='proxy_port'"
          + "        desc='The port number of the proxy server.' source='proxy_port' />"
          + "<input name='proxy_user'"
          + "        desc='The user Id used to authenticate with the proxy server.' source='proxy_user' />"
          + "<input name='proxy_password'"
          + "    desc='The password used to authenticate with the proxy server.' source='proxy_password' />"
          + "<input name='proxy_authscheme'"
          + "  desc='The authentication scheme of the proxy server.'  values='BASIC,DIGEST,NONE,NTLM,NEGOTIATE' def='BASIC' />"
          + "<input name='proxy_authtoken'"
          + "   desc='The proxy authentication token.' />"
          + "<input name='proxy_ssltype'"
          + "     desc='The SSL type of the proxy server.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>"
          + SharePointConfig.LOG_INPUT_DEFS;

  /**
   * Single required-input fragments for operations that target a library or a list.
   */
  public static String LIBRARY_INPUT_DEF =
      "<input name=library      desc='The name of the library on the SharePoint server.' required=true source='sharepoint_library' />";

  public static String LIST_INPUT_DEF =
      "<input name=list             desc='The name of the list on the SharePoint server.' required=true source='sharepoint_list' />";
  /**
   * Uses the same input name as LIST_INPUT_DEF, but its description also accepts an ID.
   */
  public static String LIST_ID_INPUT_DEF =
	      "<input name=list      desc='The name or ID of the list on the SharePoint server.' required=true source='sharepoint_list' />";

  public static String OPERATION_PREFIX = "spsops";

  /**
   * Date pattern strings in Java date-format syntax: an ISO form with a numeric zone, a plain
   * date-time, and a US month/day form with a 12-hour clock and AM/PM marker.
   */
  public static String ISODATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
  public static String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  public static String UsDateTimeFormat = "M/d/yyyy h:mm:ss aaa";
  public static String ITEM_TITLE_COLUMN = "_item_title_";
  public static String ITEM_DESC_COLUMN = "_item_desc_";

  /**
   * Name of the input whose value joinUrl appends to siteurl when the connection URL is built.
   */
  public static String SUBSITE_SUFFIX = "_subsite";

  /**
   * An existing source on the connection is kept and used by the shared settings. A non-empty
   * connectionpoolkey sets the pool key. Afterwards, UtcDateConnection adds DateInUtc=TRUE.
   * ManagedSecurityConnection turns SynchronizeEvents off and sets UseManagedSecurityAPI from the
   * input, which falls back to false.
   */
  public static void applySettings(ExportSource source, SharePointConnection spsConnection) throws ExportException {
    if (spsConnection.getSource() == null) {
      spsConnection.setSource(source);
    }
    if (!StringUtil.isNullOrEmpty(source.getValue("connectionpoolkey"))) {
      spsConnection.setConnectionPoolKey(source.getValue("connectionpoolkey"));
    }
    SharePointConfig.applyConnectionSettings(spsConnection);
    if (spsConnection instanceof UtcDateConnection) {
      spsConnection.addConfig("DateInUtc=TRUE");
    } else if (spsConnection instanceof ManagedSecurityConnection) {
      spsConnection.addConfig("SynchronizeEvents=false");
      if (StringUtil.toBoolean(source.getValue("UseManagedSecurityAPI"), false)) {
        spsConnection.addConfig("UseManagedSecurityAPI=true");
      } else {
        spsConnection.addConfig("UseManagedSecurityAPI=false");
      }
    } 
  }

  /**
   * Copies the connection's client setting into its HTTP client only when the client has none. It
   * then requires siteurl and sets, in order, the URL, timeout, credentials, SSO domain,
   * authentication, edition, cookies and raw internalconfig entries.
   */
  public static void applyConnectionSettings(SharePointConnection spsConnection) throws ExportException {
    HttpClient httpClient = spsConnection.getHttpClient();
    if (StringUtil.isNullOrEmpty(httpClient.getClientSetting()) && 
        !StringUtil.isNullOrEmpty(spsConnection.getClientSetting()))
      httpClient.setClientSetting(spsConnection.getClientSetting()); 
    spsConnection.setHttpClient(httpClient);
    ExportSource source = spsConnection.getSource();
    SharePointConfig.requireInput("siteurl", source);
    // The subsite is joined onto siteurl, so base 'site' with subsite 'team' gives 'site/team',
    // and so does base 'site/'.
    if (spsConnection.supportsUrl())
      spsConnection.setUrl(joinUrl(source.getValue("siteurl"), source.getValue(SUBSITE_SUFFIX))); 
    // An empty timeout input falls back to 60, and the parsed number is truncated to int.
    int timeout = (int)NumberUtil.parseNumber(getInputOrDefault("timeout", source, "60"));
    spsConnection.setTimeout(timeout);
    spsConnection.setUser(source.getValue("user"));
    spsConnection.setPassword(source.getValue("password"));
    String ssodomain = source.getValue("ssodomain");
    if (!StringUtil.isNullOrEmpty(ssodomain))
    {
      spsConnection.addConfig("SSODomain=" + ssodomain);
    }
    // A missing or empty authscheme counts as none. The value is lower-cased, so 'NTLM' and 'ntlm'
    // take the same branch. Codes 0 to 5 follow basic, digest, proprietary, none, ntlm, negotiate.
    // An unrecognised scheme sets no code at all.
    String authscheme = !StringUtil.isNullOrEmpty(source.getValue("authscheme")) ? source.getValue("authscheme").toLowerCase() : "none";
    if (authscheme.equals("basic")) {
      spsConnection.setAuthScheme(0);
    } else if (authscheme.equals("digest")) {
      spsConnection.setAuthScheme(1);
    } else if (authscheme.equals("proprietary")) {
      spsConnection.setAuthScheme(2);
    } else if (authscheme.equals("none")) {
      spsConnection.setAuthScheme(3);
    } else if (authscheme.equals("ntlm")) {
      // NTLM and Negotiate both pre-authenticate and retry on 415. Negotiate also allows NTLM
      // fallback and adds the Kerberos realm and KDC only when they are given.
      spsConnection.setAuthScheme(4);
      spsConnection.addConfig("PreAuthenticate=True");
      spsConnection.addConfig("RetryErrorCodes=415");
    } else if (authscheme.equals("negotiate")) {
      spsConnection.setAuthScheme(5);
      spsConnection.addConfig("AllowNTLMFallback=True");
      spsConnection.addConfig("PreAuthenticate=True");
      spsConnection.addConfig("RetryErrorCodes=415");
      spsConnection.addConfig("AutoSetKerberosProps=true");
      String realm = source.getValue("kerberosrealm");
      if (!StringUtil.isNullOrEmpty(realm))
      {
        spsConnection.addConfig("KerberosRealm=" + realm);
      }
      String kdc = source.getValue("kerberoskdc");
      if (!StringUtil.isNullOrEmpty(kdc))
      {
        spsConnection.addConfig("KerberosKDC=" + kdc);
      }
    } else if (authscheme.equals("forms")) {
      // Forms authentication sets no numeric scheme, only the FormBasedAuth config.
      spsConnection.addConfig("FormBasedAuth=True");
    } 
    String edition = source.getValue("edition");
    boolean usesso = StringUtil.toBoolean(source.getValue("usesso"), false);
    // An online edition ('sharepointonline' or 'online', any case) replaces whatever scheme code
    // was set above with 7. Before that, it adds the SSO and redirect settings when usesso is
    // true.
    if (!StringUtil.isNullOrEmpty(edition) && (StringUtil
      .equalsIgnoreCase(edition, "sharepointonline") || StringUtil.equalsIgnoreCase(edition, "online"))) {
      if (usesso) {
        spsConnection.addConfig("SPOnlineSSO=" + "true");
        spsConnection.addConfig("FollowRedirects=1");
      } 
      spsConnection.setAuthScheme(7);
    } 
    String cookies = source.getValue("cookies");
    if (!StringUtil.isNullOrEmpty(cookies)) {
      if (cookies.equals("*")) {
        cookies = toEmptyString(source.getValue("siteurl"));
      }
      // Cookies go to httpcookies only for an on-premise edition with SSO. Every other case,
      // including no edition at all, uses SPOnlineSecurityCookies.
      if (StringUtil.equalsIgnoreCase(edition, "sharepointonpremise") && usesso) {
        spsConnection.addConfig("httpcookies=" + cookies);
      } else {
        spsConnection.addConfig("SPOnlineSecurityCookies=" + cookies);
      } 
    } 
    // Each internalconfig value is added verbatim as a config string after every setting above.
    if (source.getCount("internalconfig") > 0) {
      int configCount = source.getCount("internalconfig");
      for (int i = 0; i < configCount; i++) {
        spsConnection.addConfig(source.getValueAt("internalconfig", i));
      }
    } 
  }

  /**
   * Writes the error to the connection's logger at level 3, and only when a logfile input is set.
   * Any exception raised while logging is caught, so a logging failure does not propagate to the
   * caller.
   */
  public static void logError(ExportSource source, Exception ex) {
    try {
      if (!StringUtil.isNullOrEmpty(source.getValue("logfile"))) {
        String connectionName = source.getValue("ConnectionId");
        ReportSource connectionMetadata = (ReportSource)source
          .getObject("connection");
        connectionMetadata.getLogger().log(3, LogFormats.CONNECTION_ID.format(connectionName), "\r\nError returned:" + 
            StringUtil.getErrorMessage(ex));
      } 
    } catch (Exception exception) {}
  }

  private static String toEmptyString(String siteUrl) {
    if (StringUtil.isNullOrEmpty(siteUrl)) {
      return "";
    }
    return "";
  }

  /**
   * Inserts a slash between base and extra unless base already ends with one; an empty extra
   * returns base unchanged.
   */
  private static String joinUrl(String base, String extra) {
    if (!StringUtil.isNullOrEmpty(extra))
      base = base + 
        (base.endsWith("/") ? extra : ("/" + extra)); 
    return base;
  }

  /**
   * Throws when the named input is null or empty, putting the input name into the message.
   */
  public static void requireInput(String name, ExportSource source) throws ExportException {
    if (StringUtil.isNullOrEmpty(source.getValue(name)))
      throw ErrorFactory.create(
          "The input '{0}' must be specified.", 
          name); 
  }

  /**
   * An empty value counts as missing, so '' also falls back to defValue.
   */
  public static String getInputOrDefault(String name, ExportSource source, String defValue) throws ExportException {
    String value = source.getValue(name);
    if (StringUtil.isNullOrEmpty(value))
      value = defValue; 
    return value;
  }

  /**
   * Holds 32 type names in a fixed order starting with Integer; reordering shifts every later
   * index.
   */
  public static final String[] columnTypeNames = new String[] { 
      "Integer", "Text", "Note", "DateTime", "Counter", "Choice", "Lookup", "Boolean", "Number", "Currency", 
      "URL", "Computed", "Threading", "Guid", "MultiChoice", "GridChoice", "Calculated", "File", "Attachments", "User", 
      "Recurrence", "CrossProjectLink", "ModStat", "Error", "ContentTypeId", "PageSeparator", "ThreadIndex", "WorkflowStatus", "AllDayEvent", "WorkflowEventType", 
      "Geolocation", "OutcomeChoice" };
}
