/*
 * A named handler that processes a DataRowset and may fail with DataException.
 */
package AlriFen;

public interface SchemaHandler {
    String getName();

    void process(DataRowset rowset) throws DataException;
}
