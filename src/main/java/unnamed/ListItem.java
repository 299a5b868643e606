package unnamed;

/**
 * One row of a sectioned pick list: an item carrying its data, or a section header (a letter)
 * with a key and a label. A disabled row shows but can't be picked.
 */
public final class ListItem<T> {
    public T data;
    public String key;
    public String label;
    public int type;
    public boolean isSection;
    public boolean enabled = true;

    public ListItem(T data) {
        this.data = data;
    }

    public ListItem(String key, String label, int type, boolean isSection, boolean enabled) {
        this.key = key;
        this.label = label;
        this.type = type;
        this.isSection = isSection;
        this.enabled = enabled;
    }
}
