package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * Base resource that wraps a {@link Drawable}.
 */
public abstract class DrawableResource<T extends Drawable> implements yj0, dz {
  public final T drawable;

  public DrawableResource(T drawable) {
    // A null drawable fails here, so drawable is never null afterwards.
    Objects.requireNonNull(drawable, "Argument must not be null");
    this.drawable = drawable;
  }

  /** Returns a new drawable from the constant state, or the wrapped drawable if it has none. */
  @Override
  public final Object get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    return constantState == null ? drawable : constantState.newDrawable();
  }

  @Override
  public void a() {
    // Prepares the bitmap ahead of drawing. Drawable types other than these two are left
    // untouched.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof ws) {
      ((ws) drawable).b().prepareToDraw();
    }
  }
}
