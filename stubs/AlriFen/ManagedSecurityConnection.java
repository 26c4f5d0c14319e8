// Stand-in for the SharePoint client that uses the managed security API.
package AlriFen;

public class ManagedSecurityConnection extends SharePointConnection {
}
