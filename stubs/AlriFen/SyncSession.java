// Stand-in for the remote sync session that data operations run in.
package AlriFen;

public class SyncSession {
}
