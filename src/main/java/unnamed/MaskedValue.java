/*
 * Contract for objects exposing an int value together with an int mask.
 */
package unnamed;

public interface MaskedValue {
    int getMask();

    int getValue();
}
