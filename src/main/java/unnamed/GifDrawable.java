/*
 * Animates frames from a GifFrameLoader held in a GifState, so drawables made from that constant
 * state share one loader. start and stop record whether animation is wanted. startRunning and
 * stopRunning subscribe this drawable to the loader or remove it. setVisible switches between
 * those, so an invisible drawable gets no frames but keeps its started flag. onFrameAvailable
 * redraws, counts finished loops and stops at a set limit. draw scales the current frame into the
 * bounds, or the first frame until one arrives.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.bumptech.glide.load.Transformation;

import java.util.Objects;

public final class GifDrawable extends Drawable implements GifFrameLoader.FrameCallback, Animatable {

  /**
   * newDrawable ignores the Resources argument and gives every new drawable the same frame loader.
   */
  public static final class GifState extends android.graphics.drawable.Drawable.ConstantState {

    @Override
    public final int getChangingConfigurations() {
      return 0;
    }

    @Override
    public final Drawable newDrawable() {
      return new GifDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
      return new GifDrawable(this);
    }

    public final GifFrameLoader frameLoader;

    public GifState(GifFrameLoader gifframeloader) {
      frameLoader = gifframeloader;
    }
  }


  public boolean isRecycled;
  public boolean isRunning;
  /**
   * isStarted means start was called, while isRunning means this drawable is subscribed to the
   * loader; the two differ while the drawable is invisible.
   */
  public boolean isStarted;
  public boolean needsBoundsUpdate;
  public boolean visible;
  public int loopCount;
  public int maxLoopCount;
  public Paint paint;
  public Rect destRect;
  public final GifState state;

  public GifDrawable(GifState gifstate) {
    visible = true;
    maxLoopCount = -1;
    Objects.requireNonNull(gifstate, "Argument must not be null");
    state = gifstate;
  }

  public GifDrawable(Context context, GifDecoder gifdecoder, Transformation<Bitmap> transformation, int i, int j, Bitmap bitmap) {
    this(new GifState(new GifFrameLoader(com.bumptech.glide.a.b(context), gifdecoder, i, j, transformation, bitmap)));
  }

  @Override
  public final void onFrameAvailable() {
    Drawable.Callback callback;
    // Follows nested Drawable callbacks up to the first one that is not a Drawable. A null result
    // means nothing hosts the frame, so animation stops after one last invalidate.
    for (callback = getCallback(); callback instanceof Drawable; callback = ((Drawable)callback).getCallback()) { }
    if(callback == null) {
        stop();
        invalidateSelf();
    }
    else {
        invalidateSelf();
        GifFrameLoader gifframeloader = state.frameLoader;
        GifFrameLoader.FrameTarget frametarget = gifframeloader.currentFrame;
        int i;
        int j;
        if(frametarget != null)
            i = frametarget.index;
        else
            i = -1;
        // A loop counts when the delivered frame is the last one: with 10 frames, index 9 adds one
        // to loopCount.
        if(i == -1 + gifframeloader.gifDecoder.getFrameCount())
            loopCount = 1 + loopCount;
        j = maxLoopCount;
        // A maxLoopCount of -1 means no limit. With a limit of 2, the second pass over the last
        // frame brings loopCount to 2 and stops the animation.
        if(j != -1 && loopCount >= j)
            stop();
    }
  }

  public final Bitmap getFirstFrame() {
    return state.frameLoader.firstFrame;
  }

  @Override
  public final Drawable.ConstantState getConstantState() {
    return state;
  }

  @Override
  public final int getOpacity() {
    return -2;
  }

  /**
   * The Paint is created lazily and shared by draw, setAlpha and setColorFilter, so an alpha or
   * filter set before the first draw still applies.
   */
  public final Paint getPaint() {
    if (paint == null) {
      paint = new Paint(2);
    }
    return paint;
  }

  public final void startRunning() {
    CommonUtils.checkArgument(!isRecycled, "You cannot start a recycled Drawable. Ensure thatyou clear any references to the Drawable when clearing the corresponding request.");
    // A single-frame image is only redrawn and never subscribed, since there is nothing to
    // animate.
    if(state.frameLoader.gifDecoder.getFrameCount() == 1)
        invalidateSelf();
    else
    if(!isRunning)
    {
        isRunning = true;
        GifFrameLoader gifframeloader = state.frameLoader;
        boolean flag1;
        if(gifframeloader.isCleared)
            throw new IllegalStateException("Cannot subscribe to a cleared frame loader");
        if(gifframeloader.callbacks.contains(this))
            throw new IllegalStateException("Cannot subscribe twice in a row");
        // Only the first subscriber starts a loader that is not running; later subscribers join
        // the list and share the frames already being loaded.
        if(!gifframeloader.callbacks.isEmpty())
            flag1 = false;
        else
            flag1 = true;
        gifframeloader.callbacks.add(this);
        if(flag1 && !gifframeloader.isRunning)
        {
            gifframeloader.isRunning = true;
            gifframeloader.isCleared = false;
            gifframeloader.loadNextFrame();
        }
        invalidateSelf();
    }
  }

  @Override
  public final void draw(Canvas canvas) {
    int i;
    int j;
    Rect rectangle;
    GifFrameLoader gifframeloader;
    GifFrameLoader.FrameTarget frametarget;
    Bitmap bitmap;
    if (isRecycled) {
      return;
    }
    if (needsBoundsUpdate) {
      i = getIntrinsicWidth();
      j = getIntrinsicHeight();
      rectangle = getBounds();
      if (destRect == null) {
        destRect = new Rect();
      }
      // destRect is recomputed only after onBoundsChange, fitting the intrinsic frame size into
      // the bounds.
      Gravity.apply(119, i, j, rectangle, destRect);
      needsBoundsUpdate = false;
    }
    gifframeloader = state.frameLoader;
    frametarget = gifframeloader.currentFrame;
    bitmap = frametarget == null? gifframeloader.firstFrame: frametarget.resource;
    if (destRect == null) {
      destRect = new Rect();
    }
    canvas.drawBitmap(bitmap, null, destRect, getPaint());
  }

  public final void stopRunning() {
    boolean flag;
    isRunning = false;
    flag = true;
    GifFrameLoader gifframeloader = state.frameLoader;
    // Removing the last subscriber clears the loader's running flag; while other subscribers
    // remain, the loader stays running.
    gifframeloader.callbacks.remove(this);
    if(!gifframeloader.callbacks.isEmpty())
        flag = false;
    if(flag)
    {
        gifframeloader.isRunning = false;
        return;
    } else
    {
        return;
    }
  }

  @Override
  public final int getIntrinsicHeight() {
    return state.frameLoader.frameHeight;
  }

  @Override
  public final int getIntrinsicWidth() {
    return state.frameLoader.frameWidth;
  }

  @Override
  public final void onBoundsChange(Rect rectangle) {
    super.onBoundsChange(rectangle);
    needsBoundsUpdate = true;
  }

  @Override
  public final boolean setVisible(boolean flag, boolean flag1) {
    boolean flag2;
    boolean flag3;
    if (isRecycled) {
      flag2 = true;
    } else {
      flag2 = false;
    }
    flag3 = false;
    if (!flag2) {
      flag3 = true;
    }
    CommonUtils.checkArgument(flag3, "Cannot change the visibility of a recycled resource. Ensure that you unset the Drawable from your View before changing the View's visibility.");
    visible = flag;
    if(!flag)
    {
        stopRunning();
    } else
    {
        flag2 = isStarted;
        if(flag2)
            startRunning();
    }
    return super.setVisible(flag, flag1);
  }

  @Override
  public final void start() {
    isStarted = true;
    // Resetting loopCount gives a restarted animation the full loop limit. While the drawable is
    // invisible, start only records the request for setVisible to act on.
    loopCount = 0;
    boolean flag = visible;
    if(flag) {
        startRunning();
    }
  }

  @Override
  public final void stop() {
    isStarted = false;
    stopRunning();
  }

  @Override
  public final boolean isRunning() {
    return isRunning;
  }

  @Override
  public final void setAlpha(int i) {
    getPaint().setAlpha(i);
  }

  @Override
  public final void setColorFilter(ColorFilter colorfilter) {
    getPaint().setColorFilter(colorfilter);
  }
}
