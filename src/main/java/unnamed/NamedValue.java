package unnamed;

public final class NamedValue<V> {
    public String mKey;
    public boolean mNewValue;
    public V mValue;

    public NamedValue(Object value, String key, boolean newValue) {
        this.mKey = key;
        // This cast is unchecked. A value of the wrong type fails only when mValue is read as V.
        this.mValue = (V) value;
        this.mNewValue = newValue;
    }
}
