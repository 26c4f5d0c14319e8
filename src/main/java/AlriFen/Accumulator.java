package AlriFen;

/**
 * Keeps the latest value added.
 */
public class Accumulator implements Result {
    private Object value;

    /**
     * Each call replaces the previous value; nothing is combined.
     */
    public void add(Object v) {
        value = v;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
