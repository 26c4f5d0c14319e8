package AlriFen;

/**
 * A sum that is 0 where all values are null.
 */
public class NullAccumulator extends SumAccumulator {
    @Override
    public Object getValue() {
        Object sum = super.getValue();
        return sum == null ? 0L : sum;
    }
}
