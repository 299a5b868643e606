package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Priority heap.
 * Items have to implement [ItemSlot].
 * Priority order is defined by the [Comparable] implementation.
 */
public class PriorityHeap<T extends ItemSlot & Comparable<? super T>> {
    /**
     * Number of occupied slots; slots at index _size and beyond are null.
     */
    @NotNull
    private volatile int _size=0;
    // 内部数组, 初始化为空. 仅当必要时才会inflate
    @Nullable
    public T[] heap=null;

    // 完全二叉堆
    // 基本操作 1. 插入 2. 删除最大 (最小) 节点

    /**
     * 插入push
     * O ( log (n) ) ~= 1~10 ops d = 2
     * */
    public final void push(@NotNull T value) {
        // Each item records the heap holding it and its slot; removeAt clears both to null and -1.
        value.setTarget(this);

        ItemSlot[] myHeap = this.heap;
        if(myHeap == null) {
            // The first push allocates 4 slots, and each later growth doubles: 4, 8, 16.
            myHeap = new ItemSlot[4];
            this.heap=(T[]) myHeap;
        } else if (_size >= myHeap.length) { // 扩容
            myHeap = Arrays.copyOf(myHeap, _size * 2);
            this.heap=(T[]) myHeap;
        }
        // The new item goes into the first free slot and then moves toward the root.
        final int i = _size; // 指针
        _size = i + 1;
        myHeap[i] = value;
        value.setIndex(i);
        siftUp(i); //建堆
    }

    /**
     *
     * O ( log (n) ) ~= 1~10 ops d = 2
     * */
    @NotNull
    public final T removeAt(int index) {
        T[] myHeap = this.heap;
        int i = index;

        // The last occupied slot fills the removed position, keeping the array contiguous.
        _size=_size-1;//领位指针
        if (index < _size) { // 删除非尾节点
            swap(index, _size);
            int p = (i - 1) / 2; // parent index
            // If the moved item is smaller than its parent, it moves up; otherwise it sinks toward
            // the smaller child.
            if (i > 0 && ((Comparable<T>) myHeap[i]).compareTo(myHeap[p]) < 0) {
                swap(i, p);
                siftUp(p);
            } else {
                while(true) {
                    int li = 2 * i + 1;
                    int ci = li;
                    if (ci >= _size) break;
                    int ri = li + 1;
                    if (ri < _size && ((Comparable<T>) myHeap[ri]).compareTo(myHeap[li]) < 0) ci = ri;
                    if (((Comparable<T>) myHeap[i]).compareTo(myHeap[ci]) <= 0) break;
                    swap(i, ci);
                    i = ci;
                }
            }
        }
        // After the swap, the removed item sits in the freed tail slot.
        T value = myHeap[_size];
        value.setTarget(null);
        value.setIndex(-1);
        myHeap[_size] = null;
        return value;
    }

    /**
     * 提取task
     * */
    @Nullable
    public final T getTarget(){
        synchronized (this) {
            // The smallest item by compareTo is taken from the root; returns null when empty.
            return (_size > 0) ? removeAt(0) : null;
        }
    }

    // Let item at index i bubble to the top of this heap
    public final void siftUp(int i) {
        while (i > 0) {
            T[] h = this.heap;
            int p = (i - 1) / 2;
            // Stops once the parent is not greater, so equal items keep their places.
            if (((Comparable<T>) h[p]).compareTo(h[i]) <= 0) {
                break;
            }
            swap(i, p);
            i = p;
        }
    }

    // Swap items in this heap and keep their indices correct
    public final void swap(int i, int j) {
        // Updates both items' stored indices together with their slots.
        T[] myHeap = this.heap;
        ItemSlot a = myHeap[j];
        ItemSlot b = myHeap[i];

        myHeap[i] = (T) a;
        myHeap[j] = (T) b;
        a.setIndex(i);
        b.setIndex(j);
    }

    @Nullable
    public final T peek(){
        T[] arr=this.heap;
        if(arr==null)
            return null;
        // The root slot is nulled when the last item is removed, so an empty heap yields null.
        return arr[0];
    }


    /**
     * True when the heap holds no items.
     */
    public final boolean getIndex() {
        return _size == 0;
    }
}
