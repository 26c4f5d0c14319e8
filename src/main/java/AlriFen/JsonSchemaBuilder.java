/*
 * Derives a table's column schema from a sample of JSON data and writes one schema row per column
 * into the same DataRowset that supplied its settings. process reads the rowset's properties and
 * configures a JsonRowsParser for JSONROWS input or a JsonDocumentParser otherwise. It then calls
 * the inherited parse, which calls back onRow, onElement and onColumn. Row and element callbacks
 * feed collectColumns, which grows the shared columnNames and columnOrdinals arrays and passes
 * each first value to the TypeDetector; onColumn records column aliases. After parsing, process
 * may push generated key columns, then addColumnMetadata turns the collected names, paths and
 * detected types into schema rows, so process must create the detector before any callback runs.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

public class JsonSchemaBuilder extends JsonReaderBase implements RowHandler, SchemaHandler, RowsetListener {

    /**
     * Column name of the extra schema row pushed at the end of addColumnMetadata when
     * includeresourcecolumns is true.
     */
    public static String resourceUriColumn = "_ResourceURI";

    /**
     * Chosen from TypeDetectionScheme in process; when false, collectColumns forces every scanned
     * column to string after each detection.
     */
    boolean typeDetectionRowScan = true;
    char pathDelimiter = '.';
    /**
     * Maximum number of collectColumns calls to scan, set from RowScanDepth with a default of 100;
     * a value of 0 or below scans the whole document.
     */
    int rowScanDepth = 0;
    /**
     * Exclusion patterns in delimited form with '*' turned into '%'; collectColumns drops any
     * column name that matches one, case-insensitively. Only filled when the document parser is
     * used.
     */
    ArrayList<String> excludedPaths = new ArrayList<String>();
    // 0 = DOCUMENT, 1 = FLATTENEDDOCUMENTS, 2 = RELATIONAL
    int dataModel = 0;
    // 0 = JSON, 1 = JSONROWS, 2 = LDJSON
    int jsonFormat = 0;
    String parentTableName = "";
    String keyColumnName = "";
    String columnPrefixDelimiter = ":";
    /**
     * Maps a normalized repeatelement path to its '/'-separated segment just before the last one.
     * Filled only when pushrepeatelementname is set and the path ends with the descendants marker;
     * while it is non-empty, addColumnMetadata handles column paths ending in [nameElement].
     */
    Hashtable repeatElementNames = new Hashtable();
    boolean supportNativeDataType;

    private TypeDetector typeMapper;

    /**
     * Parallel arrays: columnOrdinals[i] is the record ordinal from which the value for
     * columnNames[i] is read. Both stay null until the first scanned row and are rebuilt whenever
     * a record has more ordinals than columnNames holds.
     */
    String[] columnNames = null;
    Integer[] columnOrdinals = null;
    /**
     * Records, for each column name, the array index at which it first held more than one value in
     * a single row; later occurrences do not replace it.
     */
    Hashtable<String, Integer> duplicateColumns = new Hashtable<String, Integer>();

    /**
     * Counts collectColumns calls across the whole parse rather than nesting depth, and is
     * compared against rowScanDepth.
     */
    int rowDepth = 0;
    private boolean escapeXPathCharacters = false;
    /**
     * Maps a lower-cased alias to the alias in its reported case. onColumn fills it,
     * collectColumns uses it to rename a column whose name is a key here, and process builds the
     * column list from it for JSONROWS input that produced no rows.
     */
    Hashtable<String, String> aliasByLowerName = new Hashtable<String, String>();

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void process(DataRowset dataRowset) throws DataException {

        // The connection is read only for the platform date-time parsing flag, which defaults to
        // true.
        DataConnection connection = (DataConnection) dataRowset.getObject("connection");

        TypeDetectionOptions criteria = TypeDetectionOptions.create();
        criteria.enabled = true;
        criteria.platformDateTimeParsing = CoreUtil.toBoolean(connection.getProperty("EnablePlatformDateTimeParsing"), true);

        // A fresh detector per call, so every type and size the schema reports comes from what
        // this parse gathers.
        typeMapper = new TypeDetector(criteria);

        // An empty TypeDetectionScheme counts as rowscan; any other value, compared
        // case-insensitively, turns row-scan typing off.
        typeDetectionRowScan = CoreUtil.equalsIgnoreCase(CoreUtil.ifEmpty(dataRowset.getProperty("TypeDetectionScheme"), "rowscan"), "rowscan");
        supportNativeDataType = CoreUtil.toBoolean(dataRowset.getProperty("SupportNativeDataType"), false);

        // Upper-casing makes the match case-insensitive, so relational maps to 2. An unknown value
        // aborts with a METADATA error before any parsing.
        String dataModelStr = CoreUtil.ifEmpty(dataRowset.getProperty("DataModel"), "DOCUMENT").toUpperCase();
        if (dataModelStr.equals("DOCUMENT")) {
            dataModel = 0;
        } else if (dataModelStr.equals("FLATTENEDDOCUMENTS")) {
            dataModel = 1;
        } else if (dataModelStr.equals("RELATIONAL")) {
            dataModel = 2;
        } else {
            throw ErrorFactory.create(new ErrorInfo(ErrorCategory.METADATA, 327683, "Invalid DataModel specified: " + dataModelStr));
        }

        // Same scheme as DataModel: JSONROWS selects the rows parser below, LDJSON sets
        // line-delimited format on the document parser, and anything unrecognized throws.
        String jsonFormatStr = CoreUtil.ifEmpty(dataRowset.getProperty("JSONFormat"), "JSON").toUpperCase();
        if (jsonFormatStr.equals("JSON")) {
            jsonFormat = 0;
        } else if (jsonFormatStr.equals("JSONROWS")) {
            jsonFormat = 1;
        } else if (jsonFormatStr.equals("LDJSON")) {
            jsonFormat = 2;
        } else {
            throw ErrorFactory.create(new ErrorInfo(ErrorCategory.METADATA, 327683, "Invalid JSONFormat specified: " + jsonFormatStr));
        }

        // Keyed by the configured path, with the property name as the value; only the rows parser
        // receives this table.
        Hashtable commonColumns = new Hashtable();
        if (!CoreUtil.isEmpty(dataRowset.getProperty("resultcodexpath"))) {
            commonColumns.put(dataRowset.getProperty("resultcodexpath"), "resultcodexpath");
        }
        if (!CoreUtil.isEmpty(dataRowset.getProperty("resultsuccesscode"))) {
            commonColumns.put(dataRowset.getProperty("resultsuccesscode"), "resultsuccesscode");
        }
        if (!CoreUtil.isEmpty(dataRowset.getProperty("errormsgxpath"))) {
            commonColumns.put(dataRowset.getProperty("errormsgxpath"), "errormsgxpath");
        }

        rowScanDepth = CoreUtil.toInt(dataRowset.getProperty("RowScanDepth"), 100);
        // Only the first character of pathdelimiter is used, so a value of :: yields ':'.
        pathDelimiter = CoreUtil.ifEmpty(dataRowset.getProperty("pathdelimiter"), ".").charAt(0);
        parentTableName = dataRowset.getProperty("parenttablename");
        keyColumnName = CoreUtil.ifEmpty(dataRowset.getProperty("keycolumnname"), "_id");
        columnPrefixDelimiter = CoreUtil.ifEmpty(dataRowset.getProperty("columnprefixdelimiter"), ":");
        escapeXPathCharacters = CoreUtil.parseBoolean(dataRowset.getProperty("escapexpathcharacters"), false);

        // Set once any repeatelement exists; in the relational model it makes process push the
        // generated key column.
        boolean hasRepeatElement = false;
        // Only the chosen parser is configured; addColumnMetadata later tells the two modes apart
        // by testing jsonParser for null.
        if (jsonFormat == 1) {
            rowsParser = new JsonRowsParser(dataRowset);
            rowsParser.setHandler(this);
            rowsParser.setCommonColumns(commonColumns);
            rowsParser.setColumnsPath(dataRowset.getProperty("columnspath"));
            rowsParser.setColumnNamePath(dataRowset.getProperty("columnnamepath"));
            rowsParser.setRowValuePath(dataRowset.getProperty("rowvaluepath"));
            rowsParser.setRowsPath(dataRowset.getProperty("rowspath"));
            rowsParser.setQualifyColumns(CoreUtil.ifEmpty(dataRowset.getProperty("qualifycolumns"), "none"));
            rowsParser.setDropPrefixCount(CoreUtil.toInt(dataRowset.getProperty("dropprefixcount"), 0));
            rowsParser.setFlattenRowLimit(CoreUtil.toInt(dataRowset.getProperty("flattenrowlimit"), 0));
            rowsParser.prepare();
        } else {
            jsonParser = new JsonDocumentParser(dataRowset);
            jsonParser.setHandler(this);
            jsonParser.setStrict(false);
            jsonParser.setPathDelimiter(pathDelimiter);
            jsonParser.setQualifyColumns(CoreUtil.ifEmpty(dataRowset.getProperty("qualifycolumns"), "none"));
            jsonParser.setDropPrefixCount(CoreUtil.toInt(dataRowset.getProperty("dropprefixcount"), 0));
            jsonParser.setFlattenRowLimit(CoreUtil.toInt(dataRowset.getProperty("flattenrowlimit"), 0));
            jsonParser.setPushRowsForNullRepeat(CoreUtil.toBoolean(dataRowset.getProperty("pushrowsfornullrepeat"), true));
            jsonParser.setEscapeXPathCharacters(escapeXPathCharacters);

            jsonParser.setAggregateOption(AggregateOption.EMPTY_AGGREGATE);
            jsonParser.setDataModel(dataModelStr);
            jsonParser.setPushKeyColumn(CoreUtil.toBoolean(dataRowset.getProperty("pushkeycolumn"), true));
            jsonParser.setKeyColumnName(keyColumnName);
            jsonParser.setPrefixColumns(CoreUtil.ifEmpty(dataRowset.getProperty("prefixcolumns"), "NONE"));
            jsonParser.setColumnPrefixDelimiter(columnPrefixDelimiter);
            jsonParser.setParentTableName(parentTableName);
            jsonParser.setParentTablePath(CoreUtil.ifEmpty(dataRowset.getProperty("parenttablepath"), ""));
            jsonParser.setFlattenArrays(CoreUtil.toInt(dataRowset.getProperty("FlattenArrays"), 0));
            jsonParser.setFlattenObjects(CoreUtil.toBoolean(dataRowset.getProperty("FlattenObjects"), true));
            jsonParser.setTableIdentificationOptions(CoreUtil.ifEmpty(dataRowset.getProperty("tableidentificationoptions"), ""));
            jsonParser.setRootTableName(CoreUtil.ifEmpty(dataRowset.getProperty("roottablename"), "json"));
            jsonParser.setAcceptContentType(CoreUtil.ifEmpty(dataRowset.getProperty("acceptcontenttype"), ""));
            jsonParser.setSupportNativeDataType(supportNativeDataType);

            // JSON keeps the parser's default format, and only LDJSON sets one.
            if (jsonFormat == 2) {
                jsonParser.setFormat("LDJSON");
            }

            // The parser receives repeatelement and subrepeatelement paths in one list, with
            // repeat elements first.
            ArrayList<String> repeatElements = new ArrayList<String>();
            for (int i = 0; i < dataRowset.getProperties().count("repeatelement"); i++) {
                hasRepeatElement = true;
                repeatElements.add(dataRowset.getPropertyAt("repeatelement", i));

                // With pushrepeatelementname on and a path ending in the descendants marker, the
                // stored element name is the segment just before the last one, keyed by the
                // normalized path.
                if (CoreUtil.toBoolean(dataRowset.getProperty("pushrepeatelementname"), false)
                        && CoreUtil.ifEmpty(dataRowset.getPropertyAt("repeatelement", i), "").endsWith(PathUtil.descendantsMarker)) {
                    String attr = PathUtil.normalize(dataRowset.getPropertyAt("repeatelement", i));
                    String[] tokens = CoreUtil.split(attr, '/');
                    repeatElementNames.put(attr, tokens[tokens.length - 2]);
                }
            }

            for (int i = 0; i < dataRowset.getProperties().count("subrepeatelement"); i++) {
                repeatElements.add(dataRowset.getPropertyAt("subrepeatelement", i));
            }

            if (repeatElementNames.size() > 0) {
                jsonParser.setRepeatElementNames(repeatElementNames);
            }

            // Each excludecolumnpaths entry is made relative to the first repeat path it starts
            // with. For example, with repeat path /json/items, /json/items/meta/id becomes
            // meta/id, and an entry equal to a repeat path is dropped. An entry under no repeat
            // path is kept whole.
            ArrayList<String> repeatPaths = new ArrayList<String>();
            excludedPaths = new ArrayList<String>();
            for (int i = 0; i < dataRowset.getProperties().count("excludecolumnpaths"); i++) {
                String origPath = PathUtil.normalize(dataRowset.getPropertyAt("excludecolumnpaths", i));
                String path = origPath;

                // Filled on the first exclusion only, since it is never empty afterwards. It holds
                // the repeatelement paths, or the root when there are none, followed by the
                // subrepeatelement paths.
                if (repeatPaths.size() == 0) {
                    for (int j = 0; j < dataRowset.getProperties().count("repeatelement"); j++) {
                        repeatPaths.add(PathUtil.normalize(dataRowset.getPropertyAt("repeatelement", j)));
                    }
                    if (repeatPaths.size() == 0) {
                        repeatPaths.add(PathUtil.normalize("/"));
                    }
                    for (int j = 0; j < dataRowset.getProperties().count("subrepeatelement"); j++) {
                        repeatPaths.add(PathUtil.normalize(dataRowset.getPropertyAt("subrepeatelement", j)));
                    }
                }

                Iterator i1 = repeatPaths.iterator();
                while (i1.hasNext()) {
                    String repeatPath = (String) i1.next();
                    if (origPath.startsWith(repeatPath)) {
                        if (origPath.length() == repeatPath.length()) {
                            path = null;
                        } else {
                            // The extra 1 skips the separator after the repeat path.
                            path = origPath.substring(repeatPath.length() + 1);
                        }
                        break;
                    }
                }

                if (!CoreUtil.isEmpty(path)) {
                    // Converted to the delimited form used by column names, so collectColumns can
                    // compare it with them.
                    String delimitedPath = PathConverter.toDelimited(path, pathDelimiter);

                    // A path ending in the descendants marker gets a trailing '.', and each '*'
                    // becomes '%' before matching in collectColumns.
                    if (delimitedPath.endsWith(PathUtil.descendantsMarker)) {
                        delimitedPath += ".";
                    }
                    delimitedPath = CoreUtil.replace(delimitedPath, "*", "%");
                    excludedPaths.add(delimitedPath);
                }
            }

            jsonParser.setRepeatElements(repeatElements);
        }

        // Parsing drives the callbacks that fill columnNames. Only the first uri property is read,
        // and an error recorded during parsing is rethrown here.
        parse(dataRowset, dataRowset.getPropertyAt("uri", 0));
        if (error != null) {
            throw error;
        }

        // Covers JSONROWS input that had column definitions but no scanned rows. The column list
        // comes from the aliases onColumn saw, in Hashtable enumeration order, and each alias is
        // registered with the detector using the literal sample string.
        if ((jsonFormat == 1) && (columnNames == null)) {
            if (aliasByLowerName.size() > 0) {
                columnNames = new String[aliasByLowerName.size()];
                int colNum = 0;
                for (Enumeration e1 = aliasByLowerName.keys(); e1.hasMoreElements();) {
                    String keyLower = (String) e1.nextElement();
                    String aliasCaseCorrected = aliasByLowerName.get(keyLower);
                    columnNames[colNum] = aliasCaseCorrected;
                    typeMapper.detectType(aliasCaseCorrected, "string");
                    colNum++;
                }
            }
        }

        // auto-generate keys
        boolean pushKeyColumn = CoreUtil.toBoolean(dataRowset.getProperty("pushkeycolumn"), true);
        // In the relational model with no scanned columns, generated key schema rows are pushed
        // directly. keyColumnName (default _id) is pushed when repeat elements exist, and the
        // parent name plus key name, e.g. orders_id, when a parent table is set. Because
        // columnNames stays null, addColumnMetadata then adds nothing.
        if ((jsonFormat != 1) && (dataModel == 2) && (columnNames == null) && pushKeyColumn) {
            if (hasRepeatElement) {
                dataRowset.setValue("@isschema", "true");
                dataRowset.setValue("TableName", dataRowset.getProperty("TableName"));
                dataRowset.setValue("Required", "false");
                dataRowset.setValue("IsReadOnly", "true");
                dataRowset.setValue("IsStandardColumn", "false");
                dataRowset.setValue("Description", "This is a generated column, no description is available.");
                dataRowset.setValue("IsKey", "true");
                dataRowset.setValue("ColumnName", keyColumnName);
                dataRowset.setValue("DataTypeName", "string");
                dataRowset.pushRow();
            }
            if (!CoreUtil.isEmpty(parentTableName)) {
                dataRowset.setValue("@isschema", "true");
                dataRowset.setValue("TableName", dataRowset.getProperty("TableName"));
                dataRowset.setValue("Required", "false");
                dataRowset.setValue("IsReadOnly", "true");
                dataRowset.setValue("IsStandardColumn", "false");
                dataRowset.setValue("Description", "This is a generated column, no description is available.");
                dataRowset.setValue("IsKey", "true");
                dataRowset.setValue("ColumnName", parentTableName + keyColumnName);
                dataRowset.setValue("DataTypeName", "string");
                dataRowset.pushRow();
            }
        }

        // Schema rows for the scanned columns follow any generated key rows pushed above.
        addColumnMetadata(dataRowset);
    }

    @Override
    public void onRow(DataRowset dataRowset) throws DataException {
        // Document rows and elements both go through collectColumns, so each one counts toward
        // rowScanDepth.
        collectColumns(dataRowset);
    }

    @Override
    public void onColumn(DataRowset dataRowset) throws DataException {
        // Because the key is lower-cased, a later alias that differs only in case replaces the
        // earlier one.
        String columnAlias = dataRowset.getRecord().getValue(JsonRowsParser.columnAliasName);
        if (!CoreUtil.isEmpty(columnAlias)) {
            aliasByLowerName.put(columnAlias.toLowerCase(), columnAlias);
        }
    }

    @Override
    public void onElement(DataRowset dataRowset) throws DataException {
        collectColumns(dataRowset);
    }

    // this adds any new columns that it sees into the column hashtable
    private void collectColumns(DataRowset dataRowset) throws DataException {
        // With the default depth of 100, the 101st call stops the parser and returns before
        // reading that record.
        rowDepth++;

        if (rowScanDepth > 0 && rowDepth > rowScanDepth) {
            stopParsing();
            return;
        }

        DataRecord record = dataRowset.getRecord();

        // Rebuilding when a later record has more ordinals lets columns first seen deep in the
        // sample still appear. Detected types survive the rebuild because the detector keys them
        // by name. While exclusions drop any column, the list is shorter than the record and is
        // rebuilt on every such row.
        if (columnNames == null || (columnNames.length < record.getColumnOrdinals().size())) {
            if (excludedPaths.size() > 0) {
                ArrayList<String> columnNamesArray = new ArrayList<String>();
                for (Enumeration e1 = CoreUtil.keys(record.getColumnOrdinals()); e1.hasMoreElements();) {
                    String columnName = (String) e1.nextElement();

                    // The parent key column, named parent table name plus key name, is never
                    // excluded.
                    boolean isConstantColumn = columnName.equalsIgnoreCase(parentTableName + keyColumnName);
                    Iterator i = excludedPaths.iterator();
                    while (!isConstantColumn && i.hasNext()) {
                        String path = (String) i.next();
                        if (CoreUtil.equalsIgnoreCase(path, columnName)) {
                            columnName = null;
                            break;
                        }
                        // Besides an exact match, the pattern is also tried with a trailing '.'
                        // added, using matchesPattern against the column name.
                        String path1 = (path.endsWith(".") ? path : path + ".");
                        if (CoreUtil.matchesPattern(path1, columnName)) {
                            columnName = null;
                            break;
                        }
                    }
                    if (columnName != null) {
                        columnNamesArray.add(columnName);
                    }
                }

                // Names keep Hashtable enumeration order here, so each name's ordinal is looked up
                // separately.
                columnNames = new String[columnNamesArray.size()];
                columnOrdinals = new Integer[columnNamesArray.size()];
                for (int i = 0; i < columnNamesArray.size(); i++) {
                    columnNames[i] = aliasByLowerName.containsKey(columnNamesArray.get(i))
                            ? aliasByLowerName.get(columnNamesArray.get(i)) : columnNamesArray.get(i);
                    columnOrdinals[i] = record.getColumnOrdinals().get(columnNamesArray.get(i));
                }
            } else {
                // Each name is placed at its own ordinal, which relies on the record's ordinals
                // running from 0 to size-1 without gaps.
                columnNames = new String[record.getColumnOrdinals().size()];
                columnOrdinals = new Integer[record.getColumnOrdinals().size()];
                for (Enumeration e1 = CoreUtil.keys(record.getColumnOrdinals()); e1.hasMoreElements();) {
                    String columnName = (String) e1.nextElement();
                    int ordinal = record.getColumnOrdinals().get(columnName).intValue();
                    columnNames[ordinal] = aliasByLowerName.containsKey(columnName)
                            ? aliasByLowerName.get(columnName) : columnName;
                    columnOrdinals[ordinal] = ordinal;
                }
            }
        }

        for (int i = 0; i < columnNames.length; i++) {
            // A column holding several values in one row is typed string.
            if (record.getValueCount(columnOrdinals[i].intValue()) > 1) {
                if (!duplicateColumns.containsKey(columnNames[i])) {
                    duplicateColumns.put(columnNames[i], i);
                }
                typeMapper.setType(columnNames[i], "string");
            }

            // Only the first value of each column is sampled.
            String jsonValue = record.getValueAt(columnOrdinals[i].intValue(), 0);

            boolean isQuoted = false;
            // Surrounding double quotes are stripped only while the column is not yet string, so
            // "42" is sampled as 42. The isQuoted flag then forces a numeric or boolean result
            // back to string below, so quoted numbers stay text.
            if (!CoreUtil.isEmpty(jsonValue) && !typeMapper.getType(columnNames[i]).equals("string")) {
                int len = jsonValue.length();
                if (len > 0 && jsonValue.charAt(0) == '\"' && jsonValue.charAt(len - 1) == '\"') {
                    jsonValue = jsonValue.substring(1, len - 1);
                    isQuoted = true;
                }
            }

            String sqlType = typeMapper.detectType(columnNames[i], jsonValue);

            boolean isNumeric = sqlType.equals("integer") || sqlType.equals("long") || sqlType.equals("double")
                    || sqlType.equals("boolean")
                    || sqlType.equals("decimal");
            // Turning row scanning off forces string for every column, and so does a quoted value
            // that was detected as numeric or boolean.
            if (!typeDetectionRowScan || (isQuoted && isNumeric)) {
                typeMapper.setType(columnNames[i], "string");
            }
        }
    }

    private void addColumnMetadata(DataRowset dataRowset) throws DataException {
        // No scanned columns means no schema rows at all, including the resource column.
        if (columnNames == null) {
            return;
        }

        // Sorting is on by default, and sorttablecolumnsordinal picks the mode passed to
        // sortColumns. columnNames is replaced, so the rows below follow the sorted order.
        if (CoreUtil.toBoolean(dataRowset.getProperty("sorttablecolumns"), true)) {
            boolean sortOrdinal = CoreUtil.toBoolean(dataRowset.getProperty("sorttablecolumnsordinal"), false);
            columnNames = CoreUtil.sortColumns(columnNames, sortOrdinal);
        }

        // Both flags read state the document parser built while parsing, and both are false when
        // jsonParser is null.
        boolean usePrefixColumns = (jsonParser != null) && (jsonParser.getPrefixReplacements().size() > 0);
        boolean pushKeyColumn = (jsonParser != null) && (jsonParser.getGeneratedKeyColumns().size() > 0);

        // Clears the column layout left by parsing before the schema rows are written into the
        // same record.
        dataRowset.getRecord().getColumnOrdinals().clear();
        dataRowset.getRecord().getColumnNames().clear();

        HashSet uniqueColumns = new HashSet();

        // Collect every parent path of the column paths; columns found at one of these paths are typed as string.
        HashMap pathHandledAtTopLevel = new HashMap();
        StringBuilder sb = new StringBuilder();

        if (jsonParser != null) {
            for (int i = 0; i < columnNames.length; i++) {
                String columnPath;
                // The [nameElement] suffix is 13 characters long and is cut off before conversion.
                if (repeatElementNames.size() > 0 && CoreUtil.ifEmpty((String) jsonParser.getColumnPaths().get(columnNames[i]), "").endsWith("[nameElement]")) {
                    String jsonPath = (String) jsonParser.getColumnPaths().get(columnNames[i]);
                    int jsonPathLength = jsonPath.length();
                    columnPath = toXPath(jsonPath.substring(0, jsonPathLength - 13));
                } else {
                    String jsonPath = (String) jsonParser.getColumnPaths().get(columnNames[i]);
                    columnPath = toXPath(jsonPath);
                }

                sb.setLength(0);

                // Every proper prefix of the XPath is recorded, e.g. /a/b/c adds /a and /a/b. A
                // column whose own path is a parent of another column is therefore typed string
                // later.
                ArrayList pathTokens = splitXPath(columnPath, escapeXPathCharacters, true);
                if (pathTokens.size() > 1) {
                    for (int tokensProcessed = 0; tokensProcessed < pathTokens.size() - 1; tokensProcessed++) {
                        String token = (String) pathTokens.get(tokensProcessed);
                        sb.append('/').append(token);
                        pathHandledAtTopLevel.put(sb.toString(), "");
                    }
                }
            }
        }

        for (int i = 0; i < columnNames.length; i++) {
            dataRowset.getRecord().setSchemaMode(true);

            // Spaces become underscores and '*' becomes the path delimiter, e.g. order items*x
            // becomes order_items.x with the default delimiter.
            String columnName = CoreUtil.replace(CoreUtil.replace(columnNames[i], " ", "_"), "*", "" + pathDelimiter);

            dataRowset.setValue("@isschema", "true");
            dataRowset.setValue("TableName", dataRowset.getProperty("TableName"));
            dataRowset.setValue("Required", "false");
            dataRowset.setValue("IsReadOnly", "true");
            dataRowset.setValue("IsStandardColumn", "false");
            dataRowset.setValue("Description", "This is a generated column, no description is available.");

            boolean wasKey = false;
            String columnPath = null;
            if (jsonParser != null) {
                if (usePrefixColumns) {
                    // The prefix is everything up to and including the last prefix delimiter, e.g.
                    // a:b:c gives a:b:. With no delimiter, lastIndexOf gives -1 and the prefix is
                    // empty. A prefix found in the replacement map is swapped for its new value.
                    int lastPrefixIndex = columnName.lastIndexOf(columnPrefixDelimiter) + 1;
                    String prefix = columnName.substring(0, lastPrefixIndex);
                    if (jsonParser.getPrefixReplacements().containsKey(prefix)) {
                        String newPrefix = (String) jsonParser.getPrefixReplacements().get(prefix);
                        columnName = newPrefix + columnName.substring(lastPrefixIndex);
                    }
                }

                if (repeatElementNames.size() > 0 && CoreUtil.ifEmpty((String) jsonParser.getColumnPaths().get(columnNames[i]), "").endsWith("[nameElement]")) {
                    String jsonPath = (String) jsonParser.getColumnPaths().get(columnNames[i]);
                    int jsonPathLength = jsonPath.length();
                    columnPath = toXPath(jsonPath.substring(0, jsonPathLength - 13));
                    // Flags columns whose path carried the [nameElement] suffix.
                    dataRowset.setValue("other:pushElementName", "true");
                } else {
                    String jsonPath = (String) jsonParser.getColumnPaths().get(columnNames[i]);
                    columnPath = toXPath(jsonPath);
                }

                // Key status is checked in order: first the parser's own key columns, then
                // generated key columns, which also take their generated name. All key columns are
                // typed string below.
                if (jsonParser.getKeyColumns().contains(columnNames[i])) {
                    dataRowset.setValue("IsKey", "true");
                    wasKey = true;
                } else if (pushKeyColumn && jsonParser.getGeneratedKeyColumns().containsKey(columnNames[i])) {
                    columnName = (String) jsonParser.getGeneratedKeyColumns().get(columnNames[i]);
                    dataRowset.setValue("IsKey", "true");
                    wasKey = true;
                } else {
                    dataRowset.setValue("IsKey", "false");
                }

                // A reference column points to the parent table's key when a parent is set.
                // Otherwise the table is the column name minus the key name, so orders_id with key
                // _id gives [orders].[_id]. These columns are typed string too.
                if (jsonParser.getReferenceColumns().contains(columnNames[i])) {
                    if (!CoreUtil.isEmpty(parentTableName)) {
                        dataRowset.setValue("References", qualifiedReference(parentTableName, keyColumnName));
                    } else {
                        dataRowset.setValue("References",
                                qualifiedReference(columnNames[i].substring(0, columnNames[i].length() - keyColumnName.length()), keyColumnName));
                    }
                    wasKey = true;
                }
            } else if (rowsParser != null) {
                // A rows-parser column uses its own name as its path.
                columnPath = columnNames[i];
            }

            // True when this column's path is also a parent path of another column.
            boolean handledAtTopLevel = jsonParser != null && pathHandledAtTopLevel.containsKey(columnPath);

            // Always record the path
            dataRowset.setValue("other:xPath", columnPath);

            // In slash-encoded names, the encoding markers are replaced by the path delimiter,
            // while the recorded path keeps the characters decoded by toXPath.
            if (!escapeXPathCharacters && jsonParser != null && jsonParser.isSlashEncoded()) {
                if (columnName.indexOf("~bs~") >= 0) {
                    columnName = CoreUtil.replace(columnName, "~bs~", "" + pathDelimiter);
                }
                if (columnName.indexOf("~fs~") >= 0) {
                    columnName = CoreUtil.replace(columnName, "~fs~", "" + pathDelimiter);
                }
            }

            // uniqueColumns tracks the names already used, so uniqueName can make a repeated name
            // distinct.
            dataRowset.setValue("ColumnName", CoreUtil.uniqueName(uniqueColumns, columnName, true));

            String sqlType;
            if (wasKey || handledAtTopLevel) {
                sqlType = "string";
            } else {
                sqlType = typeMapper.getType(columnNames[i]);
            }

            // Currency is reported as decimal. Decimal, boolean, date and datetime get no size;
            // string gets ColumnSize and other types get NumericPrecision, both taken from the
            // detector's size for the column.
            String digitsColumnName = "NumericPrecision";
            if (sqlType.equals("currency")) {
                sqlType = "decimal";
            }
            if (sqlType.equals("decimal")) {
                digitsColumnName = null;
            }
            dataRowset.setValue("DataTypeName", sqlType);

            // With native types on, array and object nodes also carry a SystemDataType.
            if (supportNativeDataType && jsonParser != null) {
                String nodeType = jsonParser.getNodeType(columnPath);
                if ("array".equals(nodeType)) {
                    dataRowset.setValue("SystemDataType", "JSONArray");
                } else if ("object".equals(nodeType)) {
                    dataRowset.setValue("SystemDataType", "JSONObject");
                }
            }

            if (sqlType.equals("string")) {
                digitsColumnName = "ColumnSize";
            } else if (sqlType.equals("boolean") || sqlType.equals("date") || sqlType.equals("datetime")) {
                digitsColumnName = null;
            }

            if (digitsColumnName != null) {
                dataRowset.setValue(digitsColumnName, typeMapper.getSize(columnNames[i]) + "");
            }

            dataRowset.pushRow();
        }

        // The resource URI column gets scope * and no DataTypeName, and its name is not checked
        // against uniqueColumns.
        if (CoreUtil.toBoolean(dataRowset.getProperty("includeresourcecolumns"), false)) {
            dataRowset.getRecord().setSchemaMode(true);
            dataRowset.getRecord().setScope("*");
            dataRowset.setValue("@isschema", "true");
            dataRowset.setValue("ColumnName", resourceUriColumn);
            dataRowset.setValue("TableName", dataRowset.getProperty("TableName"));
            dataRowset.setValue("Required", "false");
            dataRowset.setValue("IsReadOnly", "true");
            dataRowset.setValue("Description", "The URI of the XML Resource.");
            dataRowset.pushRow();
        }
    }
    private String qualifiedReference(String tableName, String columnName) {
        return "[" + tableName + "].[" + columnName + "]";
    }
    
    /**
     * Converts a parser column path to an XPath. A path without '.' is returned unchanged, with no
     * leading slash, when the document parser is present and neither escaping nor slash encoding
     * is on. Otherwise each token gets a '/' prefix, and tokens with special characters are
     * bracketed, so tokens a and b.c give /a/[b.c].
     */
    private String toXPath(String columnPath) throws DataException {
        if (columnPath.indexOf('.') < 0 && jsonParser != null && !escapeXPathCharacters && !jsonParser.isSlashEncoded()) {
            return columnPath;
        }

        StringBuilder sb = new StringBuilder();
        ArrayList pathTokens = JsonReaderBase.splitPath(columnPath, false, '\\');
        for (int i = 0; i < pathTokens.size(); i++) {
            sb.append("/");
            String pathToken = (String) pathTokens.get(i);

            boolean hasSpecialCharacters = false;
            // With slash encoding, the ~bs~ and ~fs~ markers are decoded to backslash and slash,
            // and only such tokens are bracketed; a '.' in the token is not checked on this
            // branch.
            if (!escapeXPathCharacters && jsonParser != null && jsonParser.isSlashEncoded()) {
                if (pathToken.indexOf("~bs~") >= 0) {
                    pathToken = CoreUtil.replace(pathToken, "~bs~", "\\");
                    hasSpecialCharacters = true;
                }
                if (pathToken.indexOf("~fs~") >= 0) {
                    pathToken = CoreUtil.replace(pathToken, "~fs~", "/");
                    hasSpecialCharacters = true;
                }
            } else if (escapeXPathCharacters && (pathToken.indexOf('/') >= 0 || pathToken.indexOf('\\') >= 0)) {
                hasSpecialCharacters = true;
            } else if (pathToken.indexOf('.') >= 0) {
                hasSpecialCharacters = true;
            }

            if (hasSpecialCharacters) {
                // Bracketed tokens are escaped only when escapeXPathCharacters is set.
                if (escapeXPathCharacters) {
                    pathToken = JsonReaderBase.escapeToken(pathToken);
                }
                sb.append("[").append(pathToken).append("]");
            } else {
                sb.append(pathToken);
            }
        }
        return sb.toString();
    }
}
