package unnamed;

/**
 * Value of each hexadecimal digit, indexed by the digit's char ('0'..'9', 'a'..'f', 'A'..'F'); every
 * other ASCII char maps to 0.
 */
public final class EntityTable {
    public static final int[] table = new int[128];

    static {
        for (char c = '0'; c <= '9'; c++) {
            table[c] = c - '0';
        }
        for (char c = 'a'; c <= 'f'; c++) {
            table[c] = c - 'a' + 10;
            table[Character.toUpperCase(c)] = c - 'a' + 10;
        }
    }

    private EntityTable() {
    }
}
