/*
 * Declares a pause and resume pair of methods for implementers to supply.
 */
package unnamed;

public interface Pausable
{

    void pause();

    void resume();
}
