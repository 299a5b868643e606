/*
 * Provides a Guard whose volatile released flag makes ensureNotReleased throw
 * IllegalStateException once any thread has set it.
 */
package unnamed;

public abstract class ReleasableBase {

  public static final class Guard extends ReleasableBase {

    public volatile boolean released;

    public final void ensureNotReleased() {
        if(released)
          throw new IllegalStateException("Already released");
        else
          return;
    }

    public Guard() {
    }
  }
}
