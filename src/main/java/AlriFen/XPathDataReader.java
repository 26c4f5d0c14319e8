package AlriFen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * XPathDataReader
 */
public class XPathDataReader extends BaseDataReader implements RowsProcessor, Authenticator
{
	String pathDelimiter = "|";
	boolean detectTypesByRows = true;
	int rowScanDepth = 0;
	private TypeDetector typeInfo;

	Hashtable<String,Integer> columnIndexes = new Hashtable<String,Integer>();	// tracks columns that are aggregate/array columns

	int rowCount = 0;
	boolean scanComplete = false;
	String[] columnNames = null;

	@Override
	public String getName()
	{
		return "";
	}

	@Override
	public void initialize(RequestContext context) throws FeedException
	{
		DataConnection dc = (DataConnection) context.getObject("connection");

		TypeDetectionOptions options = TypeDetectionOptions.defaults();
		options.platformDateTimeParsing = StringUtil.toBoolean(dc.getProperty("EnablePlatformDateTimeParsing"), true);
		typeInfo = new TypeDetector(options);

		detectTypesByRows = StringUtil.equalsIgnoreCase(StringUtil.orDefault(context.getParameter("TypeDetectionScheme"), "rowscan"), "rowscan");
		rowScanDepth = StringUtil.toInt(context.getParameter("RowScanDepth"), 100);
		int pageSize = StringUtil.toInt(context.getParameter("PageSize"), 1000);
		// Pages are never larger than the scan depth. For example, depth 100 with page size 1000
		// gives pages of 100.
		if (rowScanDepth < pageSize) pageSize = rowScanDepth;
		// Only the first character of the delimiter is kept.
		pathDelimiter = StringUtil.orDefault(context.getParameter("pathdelimiter"), "|").substring(0, 1);

		parser = new XPathParser(context);
		parser.setRowHandler(this);
		parser.setPageSize(pageSize);
		parser.setMetadataMode(true);
		parser.setStrictPaths(false);
		parser.setStreaming(false);

		// path elements are separated by the configured delimiter character
		parser.setPathDelimiter(pathDelimiter.charAt(0));

		parser.setIncludeAttributes(true);
		parser.setIncludeText(true);

		// collect the xpaths of the result code, success code and error message
		Hashtable ht = new Hashtable();
		// Keys are the configured values and values are role names, so two parameters with the
		// same value keep only the later role.
		if (!StringUtil.isEmpty(context.getParameter("resultcodexpath"))) ht.put(context.getParameter("resultcodexpath"), "resultcodexpath");
		if (!StringUtil.isEmpty(context.getParameter("resultsuccesscode"))) ht.put(context.getParameter("resultsuccesscode"), "resultsuccesscode");
		if (!StringUtil.isEmpty(context.getParameter("errormsgxpath"))) ht.put(context.getParameter("errormsgxpath"), "errormsgxpath");

		// Send repeat element over and include/exclude behavior for repeating parent node indexes in column names
		ArrayList elementxpaths = new ArrayList();
		for (int i = 0; i < context.getParameters().count("repeatelement"); i++)
		{
			elementxpaths.add(context.getParameterAt("repeatelement", i));
		}

		parser.setIndexParentNodes(StringUtil.toBoolean(context.getParameter("indexparentnodes"), true));

		ArrayList subelementxpaths = new ArrayList();
		for (int i = 0; i < context.getParameters().count("subrepeatelement"); i++)
		{
			subelementxpaths.add(context.getParameterAt("subrepeatelement", i));
		}
		parser.setSubRepeatElements(subelementxpaths);
		// Done sending repeat element over.

		parser.setRepeatElements(ht, elementxpaths, StringUtil.toBoolean(context.getParameter("getallrepeatelementtags"), true));

		// Must run before the error and result checks, because reading fills both.
		read(context);   // reads the data, handing rows to processRows

		if (error != null)
			throw error;

		Hashtable htr = parser.getResultValues();
		if (htr.containsKey("resultcodexpath"))
		{
			// A result code that is found must equal the success code, ignoring case, or metadata
			// fails with the error message if one was found. An error message alone also fails.
			if (!StringUtil.equalsIgnoreCase((String)((Vector)htr.get("resultcodexpath")).get(0), context.getParameter("resultsuccesscode")))
				throw ErrorFactory.wrap(new MessageBuilder(ErrorCode.METADATA, htr.containsKey("errormsgxpath") ? (String)((Vector)htr.get("errormsgxpath")).get(0) : null));
		}
		else if (htr.containsKey("errormsgxpath"))
		{
			throw ErrorFactory.wrap(new MessageBuilder(ErrorCode.METADATA, (String)((Vector)htr.get("errormsgxpath")).get(0)));
		}

		// If no row was read, no columns are described.
		if (columnNames != null)
			describeColumns(context);
	}

	@Override
	public void finish(RequestContext context) throws FeedException
	{
	}

	@Override
	public void processRows(ArrayList<ItemFields> rows) throws FeedException
	{
		// Once the scan depth is reached, later batches are ignored.
		if (scanComplete) return;

		for (ItemFields itf : rows)
		{
			rowCount++;
			// The count spans batches. With depth 100, row 101 stops the parser, so 100 rows are
			// scanned. A depth of 0 or less means no limit.
			if (rowScanDepth > 0 && rowCount > rowScanDepth)
			{
				scanComplete = true;
				stop();
				return;
			}

			if (columnNames == null)
			{
				// Column names come from the first row only; its field indexes must cover
				// 0..size-1.
				columnNames = new String[itf.getFieldIndexes().size()];
				Enumeration e = StringUtil.keys(itf.getFieldIndexes());
				while (e.hasMoreElements())
				{
					String key = (String)e.nextElement();
					int idx = itf.getFieldIndexes().get(key).intValue();
					columnNames[idx] = key;
				}
			}

			// now we work our way through the row and determine column types and
			// note which columns are repeating (multi-valued) fields
			for (int i=0; i<columnNames.length; i++)
			{
				// if column is multi-valued, note it
				if (itf.getValueCount(i) > 1)
				{
					// Multi-valued columns are remembered for the delimited value format; the
					// first index seen is kept.
					if (!columnIndexes.containsKey(columnNames[i]))
						columnIndexes.put(columnNames[i], i);

					typeInfo.setType(columnNames[i], "string");	// assume it is at least a string if nothing else
				}
				
				// Only the first value of each column feeds type detection.
				String val = itf.getValue(i, 0);
				String typecode = null;
				boolean didStrip = false;

				// if we got some value and the current type is not string, then
				// check for quotes around it.
				if ((val != null) && (!typeInfo.getType(columnNames[i]).equals("string")))
				{
					int len = val.length();
					if ((len > 0) && (val.charAt(0) == '"') && (val.charAt(len-1) == '"'))
					{
						// strip the quotes
						val = val.substring(1, len-1);
						didStrip = true;
					}
				}

				typecode = typeInfo.detectType(columnNames[i], val);

				boolean probablyNumber = (
					  (typecode.equals("integer")) || (typecode.equals("long")) ||
					  (typecode.equals("double")) || (typecode.equals("boolean")));

				// force the string type if types are not detected by rows,
				// or if a quoted value looks like a number
				if ( !detectTypesByRows || (didStrip && probablyNumber) )
				{
					typeInfo.setType(columnNames[i], "string");
				}
			}	// For each column in the row
		}	// For each row
	}

	private void describeColumns(RequestContext request) throws FeedException
	{
		boolean reorder = StringUtil.toBoolean(request.getParameter("sorttablecolumns"), true);	// default is true
		if (reorder)
		{
			boolean sortOrdinal = StringUtil.toBoolean(request.getParameter("sorttablecolumnsordinal"), false);
			// Columns are sorted by default; when sorting is off, the first row's order is kept.
			columnNames = StringUtil.sortNames(columnNames, sortOrdinal);
		}

		for (int i = 0; i < columnNames.length; i++)
		{
			request.getOutput().begin("*");
			request.setValue("ColumnName", toColumnName(columnNames[i]));
			request.setValue("TableName", request.getParameter("TableName"));
			request.setValue("IsKey", "false");

			String curType = typeInfo.getType(columnNames[i]);

			// call out which fields require what precision
			String sizeAttrName = "NumericPrecision";			// default to numeric expectation

			// if we generated a "currency" type, just rename it to decimal
			if (curType.equals("currency")) curType = "decimal";

			if (curType.equals("decimal")) sizeAttrName = null;
			request.setValue("DataTypeName", curType);
			if (curType.equals("string")) sizeAttrName = "ColumnSize";
			else if ((curType.equals("boolean")) || (curType.equals("date")) || (curType.equals("datetime")))
				sizeAttrName = null;	// no "precision" for these

			if (sizeAttrName != null)
			{
				request.setValue(sizeAttrName, (typeInfo.getSize(columnNames[i]))+"");
			}

			request.setValue("Required", "false");
			request.setValue("IsReadOnly", "true");
			request.setValue("IsStandardColumn", "false");
			request.setValue("Description", "This is a generated column, no description is available.");
			request.setValue("other:xPath", toXPath(columnNames[i]));

			// if the column is an array/aggregate, then we need to set the
			// format parameter accordingly
			if (columnIndexes.containsKey(columnNames[i]))
				request.setValue("other:valueFormat", "delimited");

			request.setValue("@isschema", "true");

			request.endRow();
		}

	}

	//
	// Converts a delimited path to one useful as a column name, i.e. a_b_c
	//
	private String toColumnName(String p) throws FeedException
	{
    // For example, "|a|b" becomes "a_b" before identifier cleanup.
    if ( p.startsWith(pathDelimiter) )
    {
      p = p.substring(pathDelimiter.length());
    }
		return StringUtil.toIdentifier(StringUtil.replace(p, pathDelimiter, "_"));
	}
	
	// converts a delimited path to an xpath
	private String toXPath(String p)
	{
		// if no ., then just convert to /paths
		if (p.indexOf('.') < 0)
			return StringUtil.replace(p, pathDelimiter, "/");

		// here, we have . in our path:
		//
		// 1. if a path element contains a ".", wrap in ['..']
		// 2. if the path element is numeric, use []
		//    else just append to path
		StringBuilder xpath = new StringBuilder();
		// For example, "a|0|b.c" becomes "a/[0]/['b.c']".
		String[] elems = StringUtil.split(p, pathDelimiter);
		for (int i = 0; i < elems.length; i++)
		{
			if (elems[i].indexOf('.') >= 0)
				xpath.append("['").append(elems[i]).append("']");
			else if (StringUtil.isNumeric(elems[i]))
				xpath.append("[").append(elems[i]).append("]");
			else
				xpath.append(elems[i]);

			// tack on a path delimiter when needed
			if (i < (elems.length-1))
				xpath.append("/");
		}
		return xpath.toString();
	}


}
