/*
 * Parses JSON with Jackson, either as one document or, for the LDJSON format, as one document per
 * non-blank line, and walks the tree from the root path /json. Each object whose path matches a
 * repeat element becomes one record of the shared DataRowset: its fields are flattened into named
 * values, and the handler gets onRow, or onElement for LDJSON. While walking, it records each
 * column's path, which columns hold JSON text and, in the RELATIONAL model with pushKeyColumn, the
 * key and parent reference columns. Setters take effect for rows pushed after they run, and stop
 * ends the walk at the next node or line.
 */
package AlriFen;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Flattens a JSON document into rows: the objects at the repeat elements are rows,
 * and their fields become columns named by their relative paths.
 */
class JsonDocumentParser {
    /**
     * One mapper shared by every instance; only readTree is used.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Its one record is reused for every row.
     */
    private final DataRowset rowset;
    private RowHandler handler;
    /**
     * Normalized paths whose objects become rows; parse adds the root /json when none are set.
     */
    private final ArrayList<String> repeatElements = new ArrayList<>();
    /**
     * Joins nested keys into column names, e.g. {"a":{"b":1}} gives a column a.b.
     */
    private char pathDelimiter = '.';
    private String format = "JSON";
    private String dataModel = "DOCUMENT";
    private boolean pushKeyColumn;
    /**
     * Key column of the RELATIONAL model; a number is generated for it when a row lacks the key.
     */
    private String keyColumnName = "_id";
    private String parentTableName;
    /**
     * Objects at this path count as parents, and the count becomes the reference value of later
     * rows.
     */
    private String parentTablePath = "";
    private boolean flattenObjects = true;
    /**
     * Set once any key has needed its slash or backslash encoded.
     */
    private boolean slashEncoded;
    /**
     * Checked at each node and each LDJSON line; nothing resets it.
     */
    private boolean stopped;
    /**
     * Counts the rows pushed over the whole parse and serves as the generated key.
     */
    private int rowCount;
    /**
     * Parents seen so far; rows under the second parent object get 2.
     */
    private int parentCount;
    private final Map<String, Object> storedSettings = new HashMap<>();
    /**
     * Paths of columns whose value is the JSON text of an object or array.
     */
    private final Map<String, String> nodeTypes = new HashMap<>();
    /**
     * Maps each column name to the path it was last read from.
     */
    private final Hashtable columnPaths = new Hashtable();
    private final Hashtable prefixReplacements = new Hashtable();
    /**
     * Key columns filled with generated numbers, each mapped to itself.
     */
    private final Hashtable generatedKeyColumns = new Hashtable();
    /**
     * Key columns found in the data, each listed once.
     */
    private final ArrayList<String> keyColumns = new ArrayList<>();
    /**
     * Parent reference columns added to rows, each listed once.
     */
    private final ArrayList<String> referenceColumns = new ArrayList<>();

    JsonDocumentParser(DataRowset rowset) {
        this.rowset = rowset;
    }

    void setHandler(RowHandler handler) {
        this.handler = handler;
    }

    void setPathDelimiter(char delimiter) {
        pathDelimiter = delimiter;
    }

    void setFormat(String format) {
        this.format = format;
    }

    void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    void setPushKeyColumn(boolean push) {
        pushKeyColumn = push;
    }

    void setKeyColumnName(String name) {
        keyColumnName = name;
    }

    void setParentTableName(String name) {
        parentTableName = name;
    }

    /**
     * An empty path becomes "", which no walked path equals because they all start with /json, so
     * no parents are counted.
     */
    void setParentTablePath(String path) {
        parentTablePath = CoreUtil.isEmpty(path) ? "" : PathUtil.normalize(path);
    }

    void setFlattenObjects(boolean flatten) {
        flattenObjects = flatten;
    }

    /**
     * Paths are normalized so they can equal the paths walk builds. An empty list becomes the root
     * /json, so each top-level object, or each object of a top-level array, is a row.
     */
    void setRepeatElements(ArrayList<String> paths) {
        repeatElements.clear();
        for (String p : paths) {
            repeatElements.add(PathUtil.normalize(p));
        }
        if (repeatElements.isEmpty()) {
            repeatElements.add("/json");
        }
    }

    // Settings kept for the parts of the parser that this library does not have.
    void setStrict(boolean v) { storedSettings.put("strict", v); }
    void setQualifyColumns(String v) { storedSettings.put("qualifycolumns", v); }
    void setDropPrefixCount(int v) { storedSettings.put("dropprefixcount", v); }
    void setFlattenRowLimit(int v) { storedSettings.put("flattenrowlimit", v); }
    void setPushRowsForNullRepeat(boolean v) { storedSettings.put("pushrowsfornullrepeat", v); }
    void setEscapeXPathCharacters(boolean v) { storedSettings.put("escapexpathcharacters", v); }
    void setAggregateOption(AggregateOption v) { storedSettings.put("aggregateoption", v); }
    void setPrefixColumns(String v) { storedSettings.put("prefixcolumns", v); }
    void setColumnPrefixDelimiter(String v) { storedSettings.put("columnprefixdelimiter", v); }
    void setFlattenArrays(int v) { storedSettings.put("flattenarrays", v); }
    void setTableIdentificationOptions(String v) { storedSettings.put("tableidentificationoptions", v); }
    void setRootTableName(String v) { storedSettings.put("roottablename", v); }
    void setAcceptContentType(String v) { storedSettings.put("acceptcontenttype", v); }
    void setSupportNativeDataType(boolean v) { storedSettings.put("supportnativedatatype", v); }
    void setRepeatElementNames(Hashtable v) { storedSettings.put("repeatelementnames", v); }

    /**
     * Returns the live table, which only holds the columns seen so far.
     */
    Hashtable getColumnPaths() {
        return columnPaths;
    }

    Hashtable getPrefixReplacements() {
        return prefixReplacements;
    }

    Hashtable getGeneratedKeyColumns() {
        return generatedKeyColumns;
    }

    ArrayList<String> getKeyColumns() {
        return keyColumns;
    }

    ArrayList<String> getReferenceColumns() {
        return referenceColumns;
    }

    boolean isSlashEncoded() {
        return slashEncoded;
    }

    /** "object" or "array" for a column holding JSON text, else null. */
    String getNodeType(String xpath) {
        return nodeTypes.get(xpath);
    }

    void stop() {
        stopped = true;
    }

    /**
     * Adds the root default here too, in case setRepeatElements was never called.
     */
    void parse(Reader reader) throws IOException, DataException {
        if (repeatElements.isEmpty()) {
            repeatElements.add("/json");
        }
        // The format is compared case-sensitively here, unlike dataModel.
        if (format.equals("LDJSON")) {
            BufferedReader lines = new BufferedReader(reader);
            // Each non-blank line is a separate document rooted at /json, and stop is checked
            // between lines.
            for (String line = lines.readLine(); line != null && !stopped; line = lines.readLine()) {
                if (!line.isBlank()) {
                    walk(MAPPER.readTree(line), "/json");
                }
            }
        } else {
            // Reads the whole document into a tree before walking, so memory grows with its size.
            walk(MAPPER.readTree(reader), "/json");
        }
    }

    // Array elements keep the path of their array.
    private void walk(JsonNode node, String path) throws DataException {
        if (stopped) {
            return;
        }
        // Arrays add no step, so [{...},{...}] at /json/items gives two objects, both at
        // /json/items; scalar nodes match neither branch and are left to flatten.
        if (node.isArray()) {
            for (JsonNode element : node) {
                walk(element, path);
            }
        } else if (node.isObject()) {
            // Counted before this object's fields are walked, so rows nested inside it get this
            // parent's number.
            if (path.equals(parentTablePath)) {
                parentCount++;
            }
            // The row is pushed before its fields are walked, so rows from nested repeat elements
            // follow their enclosing row.
            if (isRow(path)) {
                pushRow(node, path);
            }
            // Fields of row objects are walked too, so nested repeat elements deeper down are
            // found.
            for (Map.Entry<String, JsonNode> field : node.properties()) {
                // Keys are encoded so that a / inside a key cannot add a path step.
                walk(field.getValue(), path + "/" + encode(field.getKey()));
            }
        }
    }

    /**
     * A path matches a repeat element that equals it, or one ending with the descendants marker.
     * In that case, path cut at its last / must equal the element minus its last two characters.
     */
    private boolean isRow(String path) {
        for (String r : repeatElements) {
            if (r.equals(path) || r.endsWith(PathUtil.descendantsMarker)
                    && path.substring(0, Math.max(path.lastIndexOf('/'), 0)).equals(r.substring(0, r.length() - 2))) {
                return true;
            }
        }
        return false;
    }

    private String encode(String key) {
        // Replaces / with ~fs~ and \ with ~bs~, so key a/b becomes one step a~fs~b instead of two.
        String encoded = key.replace("/", "~fs~").replace("\\", "~bs~");
        // Sticky: once any key changes, the flag stays true for the parser's life.
        slashEncoded |= !encoded.equals(key);
        return encoded;
    }

    private void pushRow(JsonNode row, String path) throws DataException {
        // The rowset's one record is reused, and clearValues runs on it before each row is filled.
        DataRecord record = rowset.getRecord();
        record.clearValues();
        // Incremented before use, so the first row's generated key is 1.
        rowCount++;
        // dataModel is compared ignoring case, and both conditions must hold before any key or
        // reference column is added.
        if (dataModel.equalsIgnoreCase("RELATIONAL") && pushKeyColumn) {
            // A key already in the object is only recorded as a key column; flatten copies its
            // value like any other field.
            if (row.has(keyColumnName)) {
                if (!keyColumns.contains(keyColumnName)) {
                    keyColumns.add(keyColumnName);
                }
            } else {
                // The generated key is the running row count of the whole parse, e.g. 3 for the
                // third row pushed, not the position within its parent.
                addColumn(keyColumnName, path + "/" + keyColumnName, String.valueOf(rowCount));
                generatedKeyColumns.put(keyColumnName, keyColumnName);
            }
            // With a parent table, the reference column name joins both names with no separator,
            // e.g. orders plus _id gives orders_id; its value is 0 if no parent object has been
            // seen yet.
            if (!CoreUtil.isEmpty(parentTableName)) {
                String reference = parentTableName + keyColumnName;
                addColumn(reference, path + "/" + reference, String.valueOf(parentCount));
                if (!referenceColumns.contains(reference)) {
                    referenceColumns.add(reference);
                }
            }
        }
        // An empty prefix makes top-level keys bare column names.
        flatten(row, path, "");
        // LDJSON rows go to onElement and others to onRow; both calls receive the same shared
        // rowset.
        if (format.equals("LDJSON")) {
            handler.onElement(rowset);
        } else {
            handler.onRow(rowset);
        }
    }

    /**
     * Recurses into objects, building names with pathDelimiter and paths with /. At /json,
     * {"a":{"b":1,"c":[2]}} gives a.b = 1 and a.c = [2], and the path of a.c is noted as an array.
     */
    private void flatten(JsonNode node, String path, String prefix) {
        for (Map.Entry<String, JsonNode> field : node.properties()) {
            String token = encode(field.getKey());
            String name = prefix.isEmpty() ? token : prefix + pathDelimiter + token;
            String xpath = path + "/" + token;
            JsonNode value = field.getValue();
            if (isRow(xpath)) {
                continue; // a nested repeat element makes its own rows
            }
            // With flattenObjects false, a nested object falls to the next branch and is kept as
            // JSON text.
            if (value.isObject() && flattenObjects) {
                flatten(value, xpath, name);
            } else if (value.isContainerNode()) {
                // Arrays are never flattened; objects and arrays alike are stored as compact JSON
                // text.
                nodeTypes.put(xpath, value.isObject() ? "object" : "array");
                addColumn(name, xpath, value.toString());
            } else {
                // A JSON null gives a null value; numbers and booleans give their text, e.g. true
                // gives "true".
                addColumn(name, xpath, value.isNull() ? null : value.asText());
            }
        }
    }

    /**
     * A later column with the same name replaces the path stored for it in columnPaths.
     */
    private void addColumn(String name, String xpath, String value) {
        rowset.getRecord().addValue(name, value);
        columnPaths.put(name, xpath);
    }
}
