/*
 * Wraps a GestureDetector, built from a context and a listener, in a nested holder. Passing a null
 * Handler makes the detector use the creating thread's Looper, so it must be built on a thread
 * that has one.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHelper {
    public final GestureDetectorHolder gestureDetectorHolder;

   public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
       this.gestureDetectorHolder = new GestureDetectorHolder(context, listener);

   }

   public static final class GestureDetectorHolder {
      public final GestureDetector detector;

      public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener listener) {
         this.detector = new GestureDetector(context, listener, null);
      }
   }
}
