// Stand-in for the SharePoint client: it records the settings it is given and sends nothing.
package AlriFen;

import java.util.ArrayList;
import java.util.List;

public class SharePointConnection {
  ExportSource source;
  HttpClient httpClient = new HttpClient();
  String clientSetting, connectionPoolKey, url, user, password;
  int timeout, authScheme = -1;
  final List<String> configs = new ArrayList<>();

  public ExportSource getSource() {
    return source;
  }

  public void setSource(ExportSource source) {
    this.source = source;
  }

  public void setConnectionPoolKey(String key) {
    connectionPoolKey = key;
  }

  public void addConfig(String config) {
    configs.add(config);
  }

  public HttpClient getHttpClient() {
    return httpClient;
  }

  public void setHttpClient(HttpClient client) {
    httpClient = client;
  }

  public String getClientSetting() {
    return clientSetting;
  }

  public void setClientSetting(String setting) {
    clientSetting = setting;
  }

  public boolean supportsUrl() {
    return true;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setAuthScheme(int scheme) {
    authScheme = scheme;
  }
}
