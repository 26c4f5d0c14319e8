/*
 * Receives rows in batches of ItemFields; XPathParser hands it one page at a time.
 */
package AlriFen;

import java.util.ArrayList;

public interface RowsProcessor
{
	void processRows(ArrayList<ItemFields> rows) throws FeedException;
}
