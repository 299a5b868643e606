/*
 * Callback2 over Object whose body declares nothing of its own.
 */
package unnamed;

public final class NoopObjectCallback implements Callback2<Object> {
}
