package AlriFen;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every value added and sums those of a group.
 */
public class SumAccumulator extends Accumulator {
    /**
     * Every added value is kept, null included, so each row keeps its index.
     */
    private final List<Object> values = new ArrayList<>();
    private Long sum;

    @Override
    public void add(Object v) {
        values.add(v);
    }

    /** Sums the values of rows low to low + count - 1; null when all are null. */
    public void accumulate(int low, int count, boolean eod) {
        // The sum is recomputed on each call, and the range is clipped to the values held.
        // Example: values 1, null and "3" give 4 for low 0, count 3, and null for low 1, count 1.
        sum = null;
        for (int i = low; i < low + count && i < values.size(); i++) {
            Object v = values.get(i);
            // Numbers are truncated by longValue. Other values are trimmed and parsed as long, and
            // a non-numeric one throws NumberFormatException.
            if (v != null)
                sum = (sum == null ? 0 : sum) + (v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim()));
        }
    }

    @Override
    public Object getValue() {
        return sum;
    }
}
