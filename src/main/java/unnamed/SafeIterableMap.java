/*
 * Keeps key-value pairs in a doubly linked list of Nodes in insertion order, with head the oldest
 * and tail the newest, and allows removal while iterating. Each iterator handed out is registered,
 * and remove notifies every registered one before unlinking the node, so iterators can step past
 * it through its still-intact links. Lookups are linear scans from head, and entries cannot be
 * modified in place.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
   public Node<K, V> head;
   public Node<K, V> tail;
   /**
    * Weak keys let iterators that are no longer referenced drop out after garbage collection
    * instead of receiving removal callbacks.
    */
   public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
   public int size = 0;

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      }

      // Equal only to another SafeIterableMap with the same size and pairwise equal entries in the
      // same order; the same pairs inserted in another order compare unequal.
      if(other instanceof SafeIterableMap) {
         SafeIterableMap otherMap = (SafeIterableMap)other;
         if(this.size != otherMap.size) {
            return false;
         }

         Iterator<Map.Entry<K, V>> iterator = this.iterator();
         Iterator otherIterator = otherMap.iterator();

         while(true) {
            if(!iterator.hasNext() || !otherIterator.hasNext()) {
               return !iterator.hasNext() && !otherIterator.hasNext();
            }

            Map.Entry<K, V> entry = iterator.next();
            Object otherEntry = otherIterator.next();
            if((entry != null || otherEntry == null) && (entry == null || entry.equals(otherEntry))) {
               continue;
            }

            return false;
         }
      } else {
         return false;
      }
   }

   public Node<K, V> getEntry(K key) {
      Node<K, V> node;
      // Linear scan from head using the stored key's equals; returns null when nothing matches.
      for(node = this.head; node != null && !node.key.equals(key); node = node.next) {
      }

      return node;
   }

   @Override
   public final int hashCode() {
      int hash = 0;

      Map.Entry<K, V> entry;
      // Sums the entry hashes, which ignores order, so maps that are equal under the
      // order-sensitive equals still share a hash. Example: entries hashing to 3 and 5 give 8.
      for(Iterator<Map.Entry<K, V>> iterator = this.iterator(); iterator.hasNext(); hash += entry.hashCode()) {
         entry = iterator.next();
      }

      return hash;
   }

   public final SafeIterableMap<K, V>.SupportIterator newSupportIterator() {
      SafeIterableMap<K, V>.SupportIterator iterator = new SupportIterator();
      this.iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   /**
    * Appends without checking for the key, so putIfAbsent is the path that avoids duplicates; on
    * an empty map the node becomes both head and tail.
    */
   public final Node<K, V> putLast(K key, V value) {
      Node<K, V> node = new Node<>(key, value);
      ++this.size;
      if(this.tail == null) {
         this.head = node;
         this.tail = this.head;
         return node;
      } else {
         this.tail.next = node;
         node.prev = this.tail;
         this.tail = node;
         return node;
      }
   }

   /**
    * A present key keeps its value, which is returned; otherwise the pair goes to the tail.
    */
   public V putIfAbsent(K key, V value) {
      Node<K, V> node = this.getEntry(key);
      if(node != null) {
         return node.value;
      } else {
         this.putLast(key, value);
         return null;
      }
   }

   public V remove(K key) {
      Node<K, V> node = this.getEntry(key);
      if(node == null) {
         return null;
      } else {
         --this.size;
         Node<K, V> neighbour;
         // Notifying before unlinking lets each iterator still follow the node's prev and next
         // links to step past it.
         if(!this.iterators.isEmpty()) {
            Iterator<SupportRemove<K, V>> iterator = this.iterators.keySet().iterator();

            while(iterator.hasNext()) {
               SupportRemove<K, V> listener = iterator.next();
               listener.onNodeRemoved(node);
            }
         }

         if(node.prev != null) {
            neighbour = node.prev;
            neighbour.next = node.next;
         } else {
            this.head = node.next;
         }

         if(node.next != null) {
            neighbour = node.next;
            neighbour.prev = node.prev;
         } else {
            this.tail = node.prev;
         }

         node.next = null;
         node.prev = null;
         return node.value;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringUtils.newBuilder("[");
      Iterator<Map.Entry<K, V>> iterator = this.iterator();

      while(iterator.hasNext()) {
         Map.Entry<K, V> entry = iterator.next();
         builder.append(entry.toString());
         if(iterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append("]");
      return builder.toString();
   }

   @Override
   public final Iterator<Map.Entry<K, V>> iterator() {
      // DescendingIterator advances through prevOf, which returns node.next, so this walk runs
      // from head to tail, oldest first. Its end node is fixed here, so nodes appended later are
      // not reached.
      DescendingIterator<K, V> iterator = new DescendingIterator<>(this.head, this.tail);
      this.iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   /**
    * Key and value are final and setValue throws, so changing a value means removing the entry and
    * adding it again, which moves it to the tail.
    */
   public static final class Node<K, V> implements Map.Entry<K, V> {
      public final K key;
      public final V value;
      public Node<K, V> next;
      public Node<K, V> prev;

      @Override
      public final K getKey() {
         return this.key;
      }

      @Override
      public final int hashCode() {
         return this.key.hashCode() ^ this.value.hashCode();
      }

      @Override
      public final String toString() {
         return this.key + "=" + this.value;
      }

      @Override
      public final boolean equals(Object other) {
         if(other == this) {
            return true;
         } else if(!(other instanceof SafeIterableMap.Node)) {
            return false;
         } else {
            SafeIterableMap.Node otherNode = (SafeIterableMap.Node)other;
            return this.key.equals(otherNode.key) && this.value.equals(otherNode.value);
         }
      }

      @Override
      public final V getValue() {
         return this.value;
      }

      @Override
      public final V setValue(V value) {
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      public Node(K key, V value) {
         this.key = key;
         this.value = value;
      }
   }

   public static final class DescendingIterator<K, V> extends SafeIterableMap.BaseIterator<K, V> {
      public DescendingIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> end) {
         super(start, end);
      }

      @Override
      public final SafeIterableMap.Node<K, V> nextOf(SafeIterableMap.Node<K, V> node) {
         return node.prev;
      }

      @Override
      public final SafeIterableMap.Node<K, V> prevOf(SafeIterableMap.Node<K, V> node) {
         return node.next;
      }
   }

   /**
    * next follows prevOf from the start node until it has returned expectedEnd; onNodeRemoved
    * keeps nextNode and expectedEnd on nodes still in the list.
    */
   public abstract static class BaseIterator<K, V> implements SafeIterableMap.SupportRemove<K, V>, Iterator {
      public SafeIterableMap.Node<K, V> nextNode;
      public SafeIterableMap.Node<K, V> expectedEnd;

      @Override
      public final boolean hasNext() {
         return this.nextNode != null;
      }

      @Override
      public final void onNodeRemoved(SafeIterableMap.Node<K, V> node) {
         // Removing the node that is both next and the end finishes the iteration at once.
         if(this.expectedEnd == node && node == this.nextNode) {
            this.nextNode = null;
            this.expectedEnd = null;
         }

         // A removed end moves one step back toward the start through nextOf. Example: with
         // nextNode B and end C, removing C makes B the end, so B is returned last.
         if(this.expectedEnd == node) {
            this.expectedEnd = this.nextOf(this.expectedEnd);
         }

         // A removed next node is skipped to its neighbour, or iteration stops if it was the end.
         // Example: after A, with next B and end C, removing B makes C next, read from B's links
         // before they are cleared.
         if(this.nextNode == node) {
            this.nextNode = this.nextNode != this.expectedEnd && this.expectedEnd != null ? this.prevOf(this.nextNode) : null;
         }

      }

      @Override
      public final Object next() {
         SafeIterableMap.Node<K, V> current = this.nextNode;
         this.nextNode = this.nextNode != this.expectedEnd && this.expectedEnd != null ? this.prevOf(this.nextNode) : null;
         return current;
      }

      public BaseIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> end) {
         this.expectedEnd = end;
         this.nextNode = start;
      }

      public abstract SafeIterableMap.Node<K, V> nextOf(SafeIterableMap.Node<K, V> node);

      public abstract SafeIterableMap.Node<K, V> prevOf(SafeIterableMap.Node<K, V> node);
   }

   /**
    * Walks from head to tail reading next links live, with no fixed end, so it also returns nodes
    * appended after it was created.
    */
   public final class SupportIterator implements Iterator, SafeIterableMap.SupportRemove<K, V> {
      public SafeIterableMap.Node<K, V> last;
      public boolean beforeStart = true;

      @Override
      public final void onNodeRemoved(SafeIterableMap.Node<K, V> node) {
         // When the last returned node is removed, step back to its prev so that the following
         // next reads prev.next, which by then skips the removed node; with no prev, restart at
         // head. Example: at B in A,B,C, removing B sets last to A, and next returns C.
         if(node == this.last) {
            this.last = this.last.prev;
            this.beforeStart = this.last == null;
         }

      }

      @Override
      public final boolean hasNext() {
         if(this.beforeStart) {
            return SafeIterableMap.this.head != null;
         } else {
            return this.last != null && this.last.next != null;
         }
      }

      @Override
      public final Object next() {
         if(this.beforeStart) {
            this.beforeStart = false;
            this.last = SafeIterableMap.this.head;
         } else {
            this.last = this.last != null ? this.last.next : null;
         }

         return this.last;
      }
   }

   public interface SupportRemove<K, V> {
      void onNodeRemoved(SafeIterableMap.Node<K, V> node);
   }

   /**
    * Advances through prevOf, which returns node.prev, so it moves from the start node toward
    * older entries until the end node; a removed end shifts through node.next.
    */
   public static final class AscendingIterator<K, V> extends SafeIterableMap.BaseIterator<K, V> {
      public AscendingIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> end) {
         super(start, end);
      }

      @Override
      public final SafeIterableMap.Node<K, V> nextOf(SafeIterableMap.Node<K, V> node) {
         return node.next;
      }

      @Override
      public final SafeIterableMap.Node<K, V> prevOf(SafeIterableMap.Node<K, V> node) {
         return node.prev;
      }
   }
}
