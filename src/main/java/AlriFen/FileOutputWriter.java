/*
 * On construction, opens a UTF-8 writer on a file as the RawWriter's output target, and finish
 * closes it. An IOException in either step becomes an ExportException carrying the exception's
 * message.
 */
package AlriFen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes values as plain text to a file.
 */
public class FileOutputWriter extends RawWriter {
    private final String path;
    private final boolean append;

    public FileOutputWriter(ExportSource source, String path, boolean append) throws ExportException {
        super(source, false);
        this.path = path;
        this.append = append;
        // Called here because start reads path and append, which are only set after the superclass
        // constructor has run.
        start();
    }

    @Override
    public void start() throws ExportException {
        try {
            // With append false, FileOutputStream truncates an existing file; it creates a missing
            // one.
            outputTarget = new OutputTarget(new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new ExportException(StringUtil.getErrorMessage(ex));
        }
    }

    @Override
    public void finish() throws ExportException {
        try {
            outputTarget.getWriter().close();
        } catch (IOException ex) {
            throw new ExportException(StringUtil.getErrorMessage(ex));
        }
    }
}
