/*
 * Describes int arrays to an array pool: how to create them, measure their length, tag them, and
 * their 4-byte element size.
 */
package unnamed;

public final class IntegerArrayPool implements ArrayTypeAdapter<int[]> {
    @Override
    public int getElementSizeInBytes() {
        return 4;
    }

    @Override
    public int[] newArray(int size) {
        return new int[size];
    }

    @Override
    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
