// Stand-in for the SharePoint client's HTTP component: it records its setting.
package AlriFen;

public class HttpClient {
  private String clientSetting;

  public String getClientSetting() {
    return clientSetting;
  }

  public void setClientSetting(String setting) {
    clientSetting = setting;
  }
}
