/*
 * A list of objects where getItem is another name for get.
 */
package AlriFen;

import java.util.ArrayList;

public class ValueList extends ArrayList<Object> {
    public Object getItem(int i) {
        return get(i);
    }
}
