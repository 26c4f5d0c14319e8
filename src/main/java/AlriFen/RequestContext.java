package AlriFen;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The context of an operation: its inputs, the objects it shares and the rows it outputs.
 */
public class RequestContext {
  private final ItemFields input;
  private Hashtable<String, Object> objects = new Hashtable<>();
  private ItemFields row;
  Vector<ItemFields> rows = new Vector<>();

  public RequestContext(ItemFields input) {
    this.input = input;
  }

  public ItemFields getFields() {
    return input;
  }

  public ItemFields getParameters() {
    return getFields();
  }

  public String get(String name) {
    return input.get(name);
  }

  public String getParameter(String name) {
    return get(name);
  }

  public int count(String name) {
    return input.count(name);
  }

  public String getAt(String name, int i) {
    return input.getAt(name, i);
  }

  public String getParameterAt(String name, int i) {
    return getAt(name, i);
  }

  public Object getObject(String name) {
    return objects.get(name);
  }

  public Object getAttribute(String name) {
    return getObject(name);
  }

  /**
   * Hashtable rejects null names and values.
   */
  public void setObject(String name, Object value) {
    objects.put(name, value);
  }

  public RequestContext getOutput() {
    return this;
  }

  /** Starts an output row. */
  public void begin(String name) {
    // name is not used. A row begun and never ended is dropped by the next begin.
    row = new ItemFields();
  }

  /**
   * begin must come first, or row is null.
   */
  public void setValue(String name, String value) {
    row.setField(name, value);
  }

  public void endRow() {
    rows.add(row);
    row = null;
  }

  /** Runs an operation and outputs its rows here. */
  public void invoke(Authenticator op, ItemFields params) throws FeedException {
    for (ItemFields r : invokeForResults(op, params)) {
      rows.add(r);
    }
  }

  /** Runs an operation on the given inputs and returns the rows it output. */
  public ItemFields[] invokeForResults(Authenticator op, ItemFields params) throws FeedException {
    RequestContext child = new RequestContext(params);
    // The child shares this objects table, so objects it sets are seen here; its rows stay
    // separate until returned.
    child.objects = objects;
    op.initialize(child);
    // The child's rows are read only after finish has run.
    op.finish(child);
    return child.rows.toArray(new ItemFields[0]);
  }
}
