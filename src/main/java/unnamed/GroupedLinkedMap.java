/*
 * Pool that groups values by key and evicts the least recently used groups first. Entries form a
 * circular doubly linked list around a sentinel head, with a hash map for lookup. get moves the
 * key's group to the front and pops one value, put appends a value to its group, and evict pops
 * from the back, unlinking any group it finds empty. When an equal key is already stored, the
 * passed key is released and the stored one is kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with no key: head.next is the most recently used group and head.prev the least, and
     * an empty list points head at itself.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>(null);
    public final HashMap<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    public final V get(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        // A miss still registers an empty group at the front, so later puts for this key land in
        // it, and the call returns null.
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.release();
        }
        makeHead(entry);
        return entry.removeLastValue();
    }

    public final void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            // New groups start at the back, next in line for eviction until a get moves them
            // forward.
            makeTail(entry);
            keyToEntry.put(key, entry);
        } else {
            key.release();
        }
        entry.add(value);
    }

    public final V evict() {
        // Walks from the least recently used group toward the front. An empty group is unlinked,
        // dropped from the map and has its key released before the walk moves on. A null result
        // means no group holds a value.
        for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
            V removed = last.removeLastValue();
            if (removed != null) {
                return removed;
            }
            removeEntry(last);
            keyToEntry.remove(last.key);
            last.key.release();
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        for (LinkedEntry<K, V> current = head.next; !current.equals(head);
             current = current.next) {
            hadAtLeastOneItem = true;
            sb.append('{')
                    .append(current.key)
                    .append(':')
                    .append(current.size())
                    .append("}, ");
        }
        if (hadAtLeastOneItem) {
            // Drops the trailing ", " so that two groups print as "GroupedLinkedMap( {a:2}, {b:1}
            // )".
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private void makeHead(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    private void makeTail(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    private static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry;
        entry.next.prev = entry;
    }

    public static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    public static final class LinkedEntry<K, V> {
        public final K key;

        public LinkedEntry<K, V> prev = this;
        public LinkedEntry<K, V> next = this;
        public ArrayList<V> values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }

        public final V removeLastValue() {
            int valueSize = size();
            // Values are popped from the end, so a group returns its most recently added value
            // first.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }
}
