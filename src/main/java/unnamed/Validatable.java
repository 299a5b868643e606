/*
 * Declares a single check by which an object reports whether its current state is valid.
 */
package unnamed;

public interface Validatable {

    boolean isValid();
}
