package AlriFen;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class PathUtil {
    static final String descendantsMarker = "/*";

    /** Turns "$.a[*].b" or "/a/b" into "/json/a/b". */
    static String normalize(String path) {
        String p = path.trim();
        if (p.startsWith("$")) {
            p = p.substring(1).replace("[*]", "").replace('.', '/');
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        // "/jsonx" doesn't count as rooted and becomes "/json/jsonx", and "$" alone becomes
        // "/json".
        if (!p.equals("/json") && !p.startsWith("/json/")) {
            p = "/json" + p;
        }
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Opens a URL when the uri has a scheme, else a file. */
    static InputStream open(String uri) throws IOException {
        // At least two characters must come before the colon, so "C:\data" opens as a file.
        if (uri.matches("[A-Za-z][A-Za-z0-9+.-]+:.*")) {
            return new URL(uri).openStream();
        }
        return new FileInputStream(uri);
    }
}
