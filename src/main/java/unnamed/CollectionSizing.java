package unnamed;

/**
 * Initial capacities for hash maps that will hold a known number of entries.
 */
public final class CollectionSizing {

    private CollectionSizing() {
    }

    /**
     * A capacity that holds expectedSize entries below the default load factor of 0.75.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
