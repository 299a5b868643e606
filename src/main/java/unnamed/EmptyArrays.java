/*
 * Shares one zero-length int array and one zero-length String array.
 */
package unnamed;

public interface EmptyArrays {
    public static final int[] emptyIntArray = new int[0];
    public static final String[] emptyStringArray = new String[0];
}
