/*
 * Holds a mutable pair of strings, a key and a value, both set at construction.
 */
package unnamed;

public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
