package AlriFen;

class PathConverter {
    /** Drops a leading '/' and puts the delimiter between the path's steps. */
    static String toDelimited(String path, char delimiter) {
        // Example: "/a/b" with '.' gives "a.b". Only one leading '/' is dropped.
        return (path.startsWith("/") ? path.substring(1) : path).replace('/', delimiter);
    }
}
