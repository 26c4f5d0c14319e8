/*
 * A callback that gets a DataRowset for each row and for each element, and either call may throw
 * DataException.
 */
package AlriFen;

public interface RowHandler {
    void onRow(DataRowset rowset) throws DataException;

    void onElement(DataRowset rowset) throws DataException;
}
