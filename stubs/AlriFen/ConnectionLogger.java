// Stand-in for the host's connection log: it keeps the lines written to it.
package AlriFen;

import java.util.ArrayList;
import java.util.List;

public class ConnectionLogger {
  final List<String> lines = new ArrayList<>();

  public void log(int level, String prefix, String msg) {
    lines.add(level + " " + prefix + msg);
  }
}
