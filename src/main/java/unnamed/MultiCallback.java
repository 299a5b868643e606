/*
 * Joins Listener and Annotated into one type, adding no members.
 */
package unnamed;

public interface MultiCallback<T> extends Listener, Annotated {

}
