package AlriFen;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The {@link ResultWriter} class is a base class for generating a variety of
 * output formats. Each format has a derived class, which renders the final
 * output, such as XML or JSON. The constructors call {@link #init} and,
 * unless told otherwise, {@link #start}.
 */
public abstract class ResultWriter {

    /** A mapping between aggregate paths and their corresponding aggregate names. */
    public Hashtable/*< string, string >*/ aggregateNames = new Hashtable();

    /** A mapping between element paths and their corresponding element names. */
    public Hashtable/*< string, string >*/ elementNames = new Hashtable();
    /**
     * Maps delimited paths to their delimited names, filled the same way as the other tables.
     */
    public Hashtable/*< string, string >*/ delimitedNames = new Hashtable();

    /** A list of element paths that should be treated as child aggregates. */
    public ArrayList<String> repeatElementXpaths = new ArrayList<>();

    /** Contains the names of child elements that should be repeated. */
    public ArrayList<String> subRepeatElements = new ArrayList<>();

    /** The current datasource. */
    public ExportSource source;

    /** The output target. */
    public OutputTarget outputTarget;

    protected int indent;

    /** Constructs a new {@link ResultWriter}. */
    public ResultWriter() {

    } //ResultWriter


    public abstract void writeString(String value);

    /** Constructs a new {@link ResultWriter} and starts it.
     *
     *  @param source  The data source to write.
     *  @exception ExportException  */
    public ResultWriter(ExportSource source) throws ExportException {
        this(source, true);

    } //ResultWriter


    /** Constructs a new {@link ResultWriter}.
     *
     *  @param source      The data source to write.
     *  @param autoStart   If true, automatically calls {@link #start} on completion.
     *  @exception ExportException  */
    public ResultWriter(ExportSource source, boolean autoStart) throws ExportException {
        this.source = source;
        // init and start run inside the base constructor, before the subclass's field initializers
        // and constructor body. Overrides must not rely on subclass state set there.
        init(source);
        if (autoStart) start();

    } //ResultWriter


    /** Initializes the writer. */
    public abstract void init(ExportSource source) throws ExportException;


    /** Writes a value.
     *
     *  @param value  The value to write.  */
    public abstract void writeValue(Object value);


    /** Starts writing the result. */
    public abstract void start() throws ExportException;

    /** Writes a range of characters. */
    public abstract void writeChars(char[] a, int start, int length) throws Exception;

    /** Generate the final result. */
    public abstract void finish() throws ExportException;


    /** Returns the output format this writer produces. */
    public OutputFormat getFormat() {
        // The first matching check wins, so a writer class must be tested before any writer class
        // it extends. A writer matching none of these reports RAW.
        if (this instanceof JsonWriter) return OutputFormat.JSON;
        if (this instanceof JsonStreamAggregatesWriter) return OutputFormat.JSON_STREAM_AGGREGATES;
        if (this instanceof JsonStreamIndexedWriter) return OutputFormat.JSON_STREAM_INDEXED;
        if (this instanceof JsonStreamWriter) return OutputFormat.JSON_STREAM;
        if (this instanceof XmlWriter) return OutputFormat.XML;
        if (this instanceof XmlStreamAggregatesWriter) return OutputFormat.XML_STREAM_AGGREGATES;
        if (this instanceof XmlStreamFlattenWriter) return OutputFormat.XML_STREAM_FLATTEN;
        if (this instanceof XmlStreamIndexedWriter) return OutputFormat.XML_STREAM_INDEXED;
        if (this instanceof XmlStreamWriter) return OutputFormat.XML_STREAM;
        if (this instanceof FileOutputWriter) return OutputFormat.FILEWRITER;
        if (this instanceof CsvWriter) return OutputFormat.CSV;
        return OutputFormat.RAW;

    } //getFormat


    /// <summary>
    /// Load the renaming settings from the OpSettings parameter
    /// </summary>
    public void loadOpSettings(ExportSource source) throws ExportException {
        // Without an OpSettings object, renaming falls back to the individual option values read
        // by loadDefaults.
        OpSettings pSets = (OpSettings) source.getObject("OpSettings");
        if (pSets == null) {
            // use the legacy params
            loadDefaults(source);
        } else {
            // Entries are merged into the existing tables and lists. Repeated keys overwrite, and
            // list items are appended even when duplicated.
            aggregateNames.putAll(pSets.getAggregateNames());
            elementNames.putAll(pSets.getElementNames());
            repeatElementXpaths.addAll(pSets.getRepeatElementXpaths());
            subRepeatElements.addAll(pSets.getSubRepeatElements());
            delimitedNames.putAll(pSets.getDelimitedNames());
        }

    } //loadOpSettings


    /** Creates a specific writer. Unknown formats get a raw writer.
     *
     *  @param outputFormat The desired output format requested by the client.
     *  @param opts       Options to be forwarded to the specific writer
     *  @throws ExportException Thrown when the writer cannot be created.  */
    public static ResultWriter create(final OutputFormat outputFormat, ExportSource opts) throws ExportException {
        if (outputFormat == OutputFormat.JSON) return new JsonWriter(opts);
        if (outputFormat == OutputFormat.JSON_STREAM) return new JsonStreamWriter(opts);
        if (outputFormat == OutputFormat.JSON_STREAM_AGGREGATES) return new JsonStreamAggregatesWriter(opts);
        if (outputFormat == OutputFormat.JSON_STREAM_INDEXED) return new JsonStreamIndexedWriter(opts);
        if (outputFormat == OutputFormat.JSON_STREAM_FLATTEN) return new JsonStreamFlattenWriter(opts);
        if (outputFormat == OutputFormat.XML) return new XmlWriter(opts);
        if (outputFormat == OutputFormat.XML_STREAM) return new XmlStreamWriter(opts);
        if (outputFormat == OutputFormat.XML_STREAM_AGGREGATES) return new XmlStreamAggregatesWriter(opts);
        if (outputFormat == OutputFormat.XML_STREAM_FLATTEN) return new XmlStreamFlattenWriter(opts);
        if (outputFormat == OutputFormat.XML_STREAM_INDEXED) return new XmlStreamIndexedWriter(opts);
        // The file path comes from the "filepath" option, with true passed as the fallback for the
        // "append" option.
        if (outputFormat == OutputFormat.FILEWRITER) return new FileOutputWriter(opts, opts.getValue("filepath"), StringUtil.toBoolean(opts.getValue("append"), true));
        if (outputFormat == OutputFormat.CSV) return new CsvWriter(opts, null);
        // Any other format, including null, gets a RawWriter.
        return new RawWriter(opts);

    } //Create


    /**
     * Loads the default options into their dictionary forms.
     * @param opts The export options.
     * @throws ExportException Thrown when an option cannot be read.
     */
    public void loadDefaults(ExportSource opts) throws ExportException {
        // The loop count comes from the name key, and the path is read at the same index, so names
        // and paths must line up in order. Hashtable rejects null keys and values, so a name or
        // path that reads as null throws NullPointerException.
        for (int i = 0; i < opts.getValueCount("aggregatename"); i++)
            aggregateNames.put(opts.getValueAt("aggregatepath", i), opts.getValueAt("aggregatename", i));

        for (int i = 0; i < opts.getValueCount("elementname"); i++)
            elementNames.put(opts.getValueAt("elementpath", i), opts.getValueAt("elementname", i));

        // Repeated values are added as often as they occur.
        for (int i = 0; i < opts.getValueCount("repeatelementxpath"); i++)
            repeatElementXpaths.add(opts.getValueAt("repeatelementxpath", i));

        for (int i = 0; i < opts.getValueCount("subrepeatelement"); i++)
            subRepeatElements.add(opts.getValueAt("subrepeatelement", i));

        for (int i = 0; i < opts.getValueCount("delimitedname"); i++)
            delimitedNames.put(opts.getValueAt("delimitedpath", i), opts.getValueAt("delimitedname", i));

    } //loadDefaults


} //ResultWriter
