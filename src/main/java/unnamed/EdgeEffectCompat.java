/*
 * Wraps one platform EdgeEffect; isFinishedAfterRelease first releases the effect, then reports
 * whether it has finished.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
   public EdgeEffect edgeEffect;

   @Deprecated
   public EdgeEffectCompat(Context context) {
      this.edgeEffect = new EdgeEffect(context);
   }

   @Deprecated
   public final boolean isFinishedAfterRelease() {
      this.edgeEffect.onRelease();
      return this.edgeEffect.isFinished();
   }
}
