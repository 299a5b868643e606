/*
 * Declares a single conversion from one Item2 value to another.
 */
package unnamed;

public interface Converter {
    Item2 convert(Item2 item);
}
