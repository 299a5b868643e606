package unnamed;

public final class NamedValue<V> {
    public String name;
    public boolean flag;
    public V value;

    public NamedValue(Object value, String key, boolean newValue) {
        this.name = key;
        // This cast is unchecked. A value of the wrong type fails only when value is read as V.
        this.value = (V) value;
        this.flag = newValue;
    }
}
