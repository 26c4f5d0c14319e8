/*
 * Reads a whole XML document into a DOM, collects the text at each configured absolute path into a
 * map keyed by name, and turns each row element into ItemFields that go to the RowsProcessor in
 * pages. A row's fields are its attributes, when these are enabled, keyed with an at sign, and the
 * trimmed text of each leaf element under it, keyed by the path below the row joined with the path
 * delimiter. The setters must run before parse, and a handler must be set before any row is
 * produced.
 */
package AlriFen;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Turns the elements of an XML document at the repeat xpaths into rows of fields:
 * the row's attributes ("@name") and the text of its leaf elements by relative path.
 */
class XPathParser
{
	private final RequestContext context;
	private RowsProcessor handler;
	private int pageSize = 1000;
	private char pathDelimiter = '|';
	private boolean includeAttributes;
	private Hashtable xpathToName = new Hashtable();
	private List rowXPaths = new ArrayList();
	private final Map<String, Object> storedSettings = new Hashtable<>();
	private final Hashtable resultValues = new Hashtable();
	private boolean stopped;

	XPathParser(RequestContext context)
	{
		this.context = context;
	}

	void setRowHandler(RowsProcessor handler) { this.handler = handler; }
	void setPageSize(int pageSize) { this.pageSize = pageSize; }
	void setPathDelimiter(char delimiter) { this.pathDelimiter = delimiter; }
	void setIncludeAttributes(boolean include) { this.includeAttributes = include; }

	void setRepeatElements(Hashtable xpathToName, ArrayList rowXPaths, boolean allTags)
	{
		this.xpathToName = xpathToName;
		this.rowXPaths = rowXPaths;
		storedSettings.put("getallrepeatelementtags", allTags);
	}

	// Settings kept for the parts of the parser that this library does not have.
	void setMetadataMode(boolean v) { storedSettings.put("metadatamode", v); }
	void setStrictPaths(boolean v) { storedSettings.put("strictpaths", v); }
	void setStreaming(boolean v) { storedSettings.put("streaming", v); }
	void setIncludeText(boolean v) { storedSettings.put("includetext", v); }
	void setIndexParentNodes(boolean v) { storedSettings.put("indexparentnodes", v); }
	void setSubRepeatElements(ArrayList v) { storedSettings.put("subrepeatelements", v); }

	/** The text at each absolute xpath of the result map, by its name. */
	Hashtable getResultValues()
	{
		return resultValues;
	}

	void stop()
	{
		stopped = true;
	}

	void parse(InputStream in) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// These features turn off external general entities, external parameter entities and the
		// loading of an external DTD.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();

		for (Object key : xpathToName.keySet())
		{
			Vector<String> texts = new Vector<>();
			// Paths are plain tag names from the root, such as /root/a/b; each element at that
			// path adds its trimmed text, and a name is stored only if something was found.
			collect(root, "/" + root.getTagName(), (String)key, texts);
			if (!texts.isEmpty())
				resultValues.put(xpathToName.get(key), texts);
		}

		List<Element> rowElements = new ArrayList<>();
		findRows(root, "/" + root.getTagName(), rowElements);

		// every row carries the union of the fields, in first-seen order
		List<Map<String, List<String>>> rows = new ArrayList<>();
		Map<String, Boolean> keys = new LinkedHashMap<>();
		for (Element e : rowElements)
		{
			Map<String, List<String>> fields = new LinkedHashMap<>();
			addFields(e, "", fields);
			fields.keySet().forEach(k -> keys.put(k, true));
			rows.add(fields);
		}

		ArrayList<ItemFields> page = new ArrayList<>();
		for (Map<String, List<String>> fields : rows)
		{
			ItemFields row = new ItemFields();
			// A row that lacks a key gets null for it, and a key with several values passes each
			// of them to add in order.
			for (String k : keys.keySet())
			{
				List<String> values = fields.get(k);
				if (values == null)
					row.setField(k, null);
				else
					values.forEach(v -> row.add(k, v));
			}
			page.add(row);
			// A page goes out once it holds pageSize rows, and stop takes effect only at that
			// point; a pageSize of zero or less never fills, so every row goes out in the final
			// call.
			if (page.size() == pageSize)
			{
				handler.processRows(page);
				// A new list replaces the page just handed over, so the handler may keep the one
				// it received.
				page = new ArrayList<>();
				if (stopped)
					return;
			}
		}
		if (!page.isEmpty())
			handler.processRows(page);
	}

	private void collect(Element e, String path, String xpath, Vector<String> texts)
	{
		if (path.equals(xpath))
			texts.add(e.getTextContent().trim());
		else if (xpath.startsWith(path + "/"))
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					collect((Element)n, path + "/" + ((Element)n).getTagName(), xpath, texts);
	}

	private void findRows(Element e, String path, List<Element> found)
	{
		// With no row paths, the root itself is the only row; otherwise the first element on each
		// branch whose path is listed becomes a row, and its descendants are not searched for more
		// rows.
		if (rowXPaths.isEmpty() ? path.equals("/" + e.getOwnerDocument().getDocumentElement().getTagName()) : rowXPaths.contains(path))
		{
			found.add(e);
			return;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				findRows((Element)n, path + "/" + ((Element)n).getTagName(), found);
	}

	// prefix is the element's path relative to the row, with a trailing delimiter
	private void addFields(Element e, String prefix, Map<String, List<String>> fields)
	{
		if (includeAttributes)
		{
			NamedNodeMap attributes = e.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++)
			{
				Attr a = (Attr)attributes.item(i);
				// Attributes of nested elements get the prefix too, as in a|@id.
				fields.computeIfAbsent(prefix + "@" + a.getName(), k -> new ArrayList<>()).add(a.getValue());
			}
		}
		boolean leaf = true;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
			{
				leaf = false;
				addFields((Element)n, prefix + ((Element)n).getTagName() + pathDelimiter, fields);
			}
		// Only leaf elements below the row give text, so the row's own text and any text beside
		// child elements are ignored; <item id="7"><a><b>x</b></a><c>y</c><c>z</c></item> with '|'
		// gives @id 7, a|b x, and c with both y and z.
		if (leaf && !prefix.isEmpty())
			fields.computeIfAbsent(prefix.substring(0, prefix.length() - 1), k -> new ArrayList<>()).add(e.getTextContent().trim());
	}
}
