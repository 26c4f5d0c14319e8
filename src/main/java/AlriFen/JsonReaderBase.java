/*
 * A base for readers that parse a JSON resource through whichever parser a subclass sets. The rows
 * parser is used when rowsParser is non-null, the document parser otherwise. parse opens the uri
 * as UTF-8 and stores any failure in error instead of throwing, so callers must check error
 * afterwards. The static helpers split slash-separated paths into steps, honoring escapes and, in
 * splitXPath, bracketed parts.
 */
package AlriFen;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a JSON document through the document or the rows parser.
 */
public abstract class JsonReaderBase {
    protected JsonDocumentParser jsonParser;
    protected JsonRowsParser rowsParser;
    protected DataException error;

    /** Parses the document at the uri; a failure is kept in error. */
    void parse(DataRowset rowset, String uri) {
        // try-with-resources closes the reader, and with it the opened stream, even when parsing
        // fails.
        try (Reader in = new InputStreamReader(PathUtil.open(uri), StandardCharsets.UTF_8)) {
            // The rows parser is used whenever it is set, even if jsonParser is set too.
            if (rowsParser != null) {
                rowsParser.parse(in);
            } else {
                jsonParser.parse(in);
            }
        } catch (DataException ex) {
            // A DataException is kept as thrown; any other failure is wrapped with its message.
            error = ex;
        } catch (Exception ex) {
            error = new DataException(StringUtil.getErrorMessage(ex));
        }
    }

    /**
     * Picks the parser to stop by the same null test that parse uses.
     */
    void stopParsing() {
        if (rowsParser != null) {
            rowsParser.stop();
        } else {
            jsonParser.stop();
        }
    }

    /** Splits a path on the '/' outside brackets, dropping empty steps. */
    static ArrayList<String> splitXPath(String path, boolean escaped, boolean keepBrackets) {
        ArrayList<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        int depth = 0;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            // When escaped, a backslash and the next character are kept together as written, so \/
            // neither splits the path nor changes the depth.
            if (escaped && c == '\\' && i + 1 < path.length()) {
                token.append(c).append(path.charAt(++i));
                continue;
            }
            // Only a slash at depth zero splits, e.g. a[b/c]/d gives a[b/c] and d with
            // keepBrackets, or ab/c and d without.
            if (c == '/' && depth == 0) {
                addToken(tokens, token);
                continue;
            }
            depth += c == '[' ? 1 : c == ']' ? -1 : 0;
            if (keepBrackets || (c != '[' && c != ']')) {
                token.append(c);
            }
        }
        // Flushes the last token, so a leading or trailing / adds no empty step, e.g. /json/a/
        // gives json and a.
        addToken(tokens, token);
        return tokens;
    }

    /** Splits a path on '/'; the escape character quotes the next one. */
    static ArrayList<String> splitPath(String path, boolean keepEscapes, char esc) {
        ArrayList<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            // An escape character at the very end has no next character and is kept as a plain
            // one.
            if (c == esc && i + 1 < path.length()) {
                // With esc \, keepEscapes true turns a\/b into the token a\/b, and false turns it
                // into a/b.
                if (keepEscapes) {
                    token.append(c);
                }
                token.append(path.charAt(++i));
            } else if (c == '/') {
                addToken(tokens, token);
            } else {
                token.append(c);
            }
        }
        addToken(tokens, token);
        return tokens;
    }

    /**
     * Drops empty tokens, so a//b gives a and b.
     */
    private static void addToken(ArrayList<String> tokens, StringBuilder token) {
        if (token.length() > 0) {
            tokens.add(token.toString());
        }
        token.setLength(0);
    }

    /**
     * Pairs with splitPath when \ is the escape. Backslashes are doubled first so the escapes
     * added for slashes are not doubled too, e.g. a/b becomes a\/b.
     */
    static String escapeToken(String token) {
        return token.replace("\\", "\\\\").replace("/", "\\/");
    }
}
