/*
 * Declares two no-argument boolean state checks that each implementer must answer.
 */
package unnamed;

public interface Selectable2<R> {
    boolean isReady();

    boolean isEmpty();
}
