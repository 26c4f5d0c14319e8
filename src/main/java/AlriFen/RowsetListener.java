/*
 * Adds a per-column callback to the row and element callbacks of RowHandler.
 */
package AlriFen;

public interface RowsetListener extends RowHandler {
    void onColumn(DataRowset rowset) throws DataException;
}
