/*
 * Keeps a stack of strings, each with its own integer counter, in two parallel arrays that grow
 * together; peek, setCount and incrementCount all act on the top entry.
 */
package AlriFen;

class NameStack {
    private String[] names = new String[16];
    private int[] counts = new int[16];
    private int capacity = 16;
    private int size = 0;
    private int maxDepth = 0;

    public void push(String s) {
        // When full, the capacity doubles (16, then 32, then 64) and both arrays are copied, so a
        // name and its count keep the same index.
        if (size == capacity) {
            capacity *= 2;

            String[] newNames = new String[capacity];
            System.arraycopy(names, 0, newNames, 0, size);
            names = newNames;

            int[] newCounts = new int[capacity];
            System.arraycopy(counts, 0, newCounts, 0, size);
            counts = newCounts;
        }

        names[size] = s;
        counts[size] = 0;

        size++;
    }

    public void pop() {
        size--;
    }

    public void setMaxDepth(int d) {
        maxDepth = d;
    }

    public String peek() {
        return names[size - 1];
    }

    public void setCount(int count) {
        counts[size - 1] = count;
    }

    public void incrementCount() {
        counts[size - 1]++;
    }

    public int depth() {
        return size;
    }
}
