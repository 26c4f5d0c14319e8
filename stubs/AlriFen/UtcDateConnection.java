// Stand-in for the SharePoint client that reports dates in UTC.
package AlriFen;

public class UtcDateConnection extends SharePointConnection {
}
