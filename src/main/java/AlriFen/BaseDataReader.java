package AlriFen;

import java.io.InputStream;

/**
 * Reads the document at the "uri" parameter through an XPathParser.
 */
public abstract class BaseDataReader
{
	protected XPathParser parser;
	protected FeedException error;

	/** Parses the document; a failure is kept in error. */
	void read(RequestContext context)
	{
		// Only the first "uri" value is read; the stream is closed even when parsing fails.
		try (InputStream in = PathUtil.open(context.getParameterAt("uri", 0)))
		{
			parser.parse(in);
		}
		catch (FeedException ex)
		{
			error = ex;
		}
		catch (Exception ex)
		{
			error = new FeedException(StringUtil.getErrorMessage(ex));
		}
	}

	void stop()
	{
		parser.stop();
	}
}
