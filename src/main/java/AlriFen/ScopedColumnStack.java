package AlriFen;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of column collections used to manage a list of columns that are scoped.
 */
class ScopedColumnStack {
    
    /**
     * List storing all the currently active scopes.      */
    private List<List<NamedValue>> scopes = new ArrayList<>();
    
    /**
     * Returns the current scope.     */
    public List<NamedValue> getCurrentScope() {
        // This is null after reset or enterScope until the next column is added.
        return currentScope;
    }
    
    /**
     * The current scope.     */
    private List<NamedValue> currentScope;
    
    /**
     * Depth which is to become the current scope when it is created.     */
    private int depth = 0;
    
    /**
     * Resets the stack.     */
    public void reset() {
        scopes.clear();
        currentScope = null;
        depth = 0;
    }
    
    /**
     * Adds a new column to the current scope, and creates a new scope if one does not
     * currently exist.
     * @param column Column to add to the scope.     */
    public void addColumn(NamedValue column) {
        if (currentScope == null) {
            // Entered scopes that got no column are stored as null placeholders. For example,
            // depth 3 adds two nulls and then the new scope, keeping one entry per level.
            if (depth > 0) {
                for (int i = 0; i < depth-1; i++) {
                    scopes.add(null);
                }
                
                depth = 0;
            }
            
            currentScope = new ArrayList<>();
            scopes.add(currentScope);
        }
        
        currentScope.add(column);
    }
    
    /**
     * Enter a new scope.
     * A new scope will be created when a column is encountered.     */
    public void enterScope() {
        currentScope = null;
        depth++;
    }
    
    /**
     * Exits the current scope and removes any columns added in the current scope.     */
    public void exitScope() {
        boolean created = false;
        
        // A pending depth means no list was stored for this level, so only the counter drops. When
        // it reaches zero, the last stored scope becomes current again.
        if (depth > 0) {
            depth--;
            
            if (depth == 0) {
                created = true;
            } else {
                // The scope was never created, so nothing to remove yet.
                return;
            }
        }
        
        int count = scopes.size();
        
        if (!created && count > 0) {
            scopes.remove(--count);
        }
        
        currentScope = (count > 0) ? scopes.get(count - 1) : null;
    }
    
    /**
     * Searches all scopes for a column matching the specified name.
     * @param name Name of the column to search for.
     * @return NamedValue for the specified name and null if not found.     */
    public NamedValue findColumn(String name) {
        if (name == null) {
            name = "";
        }
        
        // Innermost scopes are searched first, so an inner column hides an outer one with the same
        // name. Within a scope the earliest added wins, and null placeholders are skipped.
        for (int scopeIndex = scopes.size() - 1; scopeIndex >= 0; scopeIndex--) {
            List<NamedValue> scope = scopes.get(scopeIndex);
            
            if (scope == null) continue;
            
            for (int columnIndex = 0; columnIndex < scope.size(); columnIndex++) {
                NamedValue column = scope.get(columnIndex);
                
                if (name.equals(column.getName())) {
                    return column;
                }
            }
        }
        return null;
    }
}
