/*
 * Parses a JSON document whose column names and row values sit in separate places. Columns are
 * read first: each name found under columnsPath goes to the handler through onColumn, in a record
 * that holds only the alias value. Then each row under rowsPath has its values at rowValuePath
 * matched to the columns by position and goes through onRow. prepare must run before parse so that
 * both paths are set and normalized.
 */
package AlriFen;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads JSON that lists its columns and its rows apart (JSONROWS).
 */
class JsonRowsParser {
    /**
     * The name under which each column name is passed to onColumn; it is static, so all instances
     * share it.
     */
    static String columnAliasName = "columnalias";

    private final DataRowset rowset;
    private RowsetListener handler;
    private String columnsPath, columnNamePath, rowsPath, rowValuePath;
    private Hashtable commonColumns;
    private String qualifyColumns;
    private int dropPrefixCount, flattenRowLimit;
    private boolean stopped;

    JsonRowsParser(DataRowset rowset) {
        this.rowset = rowset;
    }

    void setHandler(RowsetListener handler) {
        this.handler = handler;
    }

    void setCommonColumns(Hashtable columns) {
        commonColumns = columns;
    }

    void setColumnsPath(String path) {
        columnsPath = path;
    }

    void setColumnNamePath(String path) {
        columnNamePath = path;
    }

    void setRowsPath(String path) {
        rowsPath = path;
    }

    void setRowValuePath(String path) {
        rowValuePath = path;
    }

    void setQualifyColumns(String v) {
        qualifyColumns = v;
    }

    void setDropPrefixCount(int v) {
        dropPrefixCount = v;
    }

    void setFlattenRowLimit(int v) {
        flattenRowLimit = v;
    }

    void prepare() {
        // Empty paths default to the root before normalizing; parse cuts the leading /json, so
        // both must start with it.
        columnsPath = PathUtil.normalize(CoreUtil.ifEmpty(columnsPath, "/"));
        rowsPath = PathUtil.normalize(CoreUtil.ifEmpty(rowsPath, "/"));
    }

    void stop() {
        stopped = true;
    }

    void parse(Reader reader) throws IOException, DataException {
        JsonNode root = new ObjectMapper().readTree(reader);
        DataRecord record = rowset.getRecord();
        List<String> columns = new ArrayList<>();
        // Selection starts at the document root, so /json/meta/cols selects root.meta.cols.
        for (JsonNode column : select(root, columnsPath.substring("/json".length()))) {
            // Only the first node at the name path is used; if there is none, get(0) throws
            // IndexOutOfBoundsException.
            String name = text(select(column, columnNamePath).get(0));
            columns.add(name);
            // Each column is reported in a record cleared just before and holding only the alias
            // value.
            record.clear();
            record.addValue(columnAliasName, name);
            handler.onColumn(rowset);
        }
        // Cleared before the rows so the last column's alias record is not carried into them.
        record.clear();
        for (JsonNode row : select(root, rowsPath.substring("/json".length()))) {
            // stop is checked only between rows; the column pass always runs to its end.
            if (stopped) {
                return;
            }
            // rowValuePath is relative to each row, and an empty one selects the row itself,
            // spread if it is an array: [[1,2],[3,4]] gives rows [1,2] and [3,4], with values
            // taken by position.
            List<JsonNode> values = select(row, rowValuePath);
            record.clearValues();
            // Stops at the shorter list, so with three values and two columns only the first two
            // values are kept.
            for (int j = 0; j < columns.size() && j < values.size(); j++) {
                record.addValue(columns.get(j), text(values.get(j)));
            }
            handler.onRow(rowset);
        }
    }

    // The nodes at a relative path; steps map over arrays, and a final array is spread.
    private static List<JsonNode> select(JsonNode node, String path) {
        List<JsonNode> nodes = new ArrayList<>(List.of(node));
        for (String step : JsonReaderBase.splitPath(CoreUtil.ifEmpty(path, ""), false, '\\')) {
            List<JsonNode> next = new ArrayList<>();
            for (JsonNode n : nodes) {
                // Arrays met along the way are stepped into, so step a then b over
                // {"a":[{"b":1},{"b":2}]} gives both b nodes.
                for (JsonNode e : n.isArray() ? n : List.of(n)) {
                    // Nodes that lack the step are dropped without error.
                    if (e.has(step)) {
                        next.add(e.get(step));
                    }
                }
            }
            nodes = next;
        }
        List<JsonNode> spread = new ArrayList<>();
        for (JsonNode n : nodes) {
            // Only the final level is spread: [[1],[2]] becomes [1] and [2], not 1 and 2.
            if (n.isArray()) {
                n.forEach(spread::add);
            } else {
                spread.add(n);
            }
        }
        return spread;
    }

    private static String text(JsonNode node) {
        // Scalars give their text, e.g. 5 gives "5", and a JSON null gives "null"; objects and
        // arrays give compact JSON.
        return node.isValueNode() ? node.asText() : node.toString();
    }
}
