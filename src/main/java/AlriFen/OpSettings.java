/*
 * Mutable container for an operation's renaming settings: three name maps and two lists of element
 * paths. The getters return the live collections, not copies, so callers fill and change them in
 * place. The final fields mean the collection objects themselves are never replaced.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The renaming settings of an operation.
 */
public class OpSettings {
    /**
     * Hashtable rejects null keys and values, so putting a null into any of these maps throws
     * NullPointerException.
     */
    private final Hashtable<String, String> aggregateNames = new Hashtable<>();
    private final Hashtable<String, String> elementNames = new Hashtable<>();
    private final Hashtable<String, String> delimitedNames = new Hashtable<>();
    private final ArrayList<String> repeatElementXpaths = new ArrayList<>();
    private final ArrayList<String> subRepeatElements = new ArrayList<>();

    public Hashtable<String, String> getAggregateNames() {
        return aggregateNames;
    }

    public Hashtable<String, String> getElementNames() {
        return elementNames;
    }

    public Hashtable<String, String> getDelimitedNames() {
        return delimitedNames;
    }

    public ArrayList<String> getRepeatElementXpaths() {
        return repeatElementXpaths;
    }

    public ArrayList<String> getSubRepeatElements() {
        return subRepeatElements;
    }
}
