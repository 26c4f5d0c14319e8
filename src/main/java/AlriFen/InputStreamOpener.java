package AlriFen;

import java.io.InputStream;

/**
 * Opens input streams for reports.
 */
public interface InputStreamOpener {
    
    /**
     * Opens the report as an Input Stream.
     * @param output       The report source.
     * @param report       The report to open.
     * @param opts         The options to use.
     * @return             The report data as an Input stream.
     * @throws Exception   Thrown when an exception occurs.     */
    InputStream open(ReportSource output, ReportDefinition report, Options opts) throws Exception;
}
