/*
 * Builds an export source whose "output" object wraps a StringWriter, then gets a JSON result
 * writer for it. It writes a number, a string containing a quote and a null, calls finish, and
 * prints the collected text.
 */
import AlriFen.ExportSource;
import AlriFen.OutputFormat;
import AlriFen.OutputTarget;
import AlriFen.ResultWriter;
import java.io.StringWriter;

/** Writes a few values as JSON through the library's result writer. */
public class JsonExample {
    public static void main(String[] args) throws Exception {
        StringWriter out = new StringWriter();
        ExportSource source = new ExportSource();
        source.setObject("output", new OutputTarget(out));
        ResultWriter writer = ResultWriter.create(OutputFormat.JSON, source);
        writer.writeValue(42);
        writer.writeString("O'Hara");
        writer.writeValue(null);
        writer.finish();
        System.out.println(out);
    }
}
