/*
 * Plays a GIF frame by frame. Each step advances the GifDecoder and asks Glide to decode the frame
 * as a Bitmap into a FrameTarget, which posts itself to a main-looper Handler when that frame is
 * due. onFrameReady makes it the current frame, notifies the FrameCallbacks, queues the previous
 * frame for release through message 2, and then requests the next frame. Loading therefore runs as
 * a chain for as long as isRunning is true. isLoading keeps one request in flight, pendingFrame
 * holds a finished frame while playback is stopped, and isCleared sends finished frames straight
 * to release.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.Objects;

public final class GifFrameLoader {

    public final RequestManager requestManager;
    public final Handler handler;
    /**
     * This raw list holds FrameCallback listeners, which are told in reverse order each time a new
     * frame becomes current.
     */
    public final ArrayList callbacks;
    public final GifDecoder gifDecoder;
    public final BitmapPool bitmapPool;
    public RequestBuilder<Bitmap> requestBuilder;
    /**
     * Holds a frame that finished while playback was stopped; loadNextFrame delivers it first
     * instead of decoding another.
     */
    public FrameTarget pendingFrame;
    public FrameTarget nextFrame;
    /**
     * The frame now shown; it is released through message 2 once a newer frame replaces it.
     */
    public FrameTarget currentFrame;
    /**
     * The first-frame bitmap goes back to the bitmap pool when the first decoded frame arrives,
     * and is then cleared.
     */
    public Bitmap firstFrame;
    public boolean isLoading;
    public boolean isRunning;
    public boolean isCleared;
    public Transformation<Bitmap> transformation;
    public int bitmapByteSize;
    public int frameWidth;
    public int frameHeight;

    public final void loadNextFrame() {
        // Allows only one frame load at a time, and none while playback is stopped.
        if (!isRunning || isLoading) {
            return;
        }
        FrameTarget pendingFrame = this.pendingFrame;
        if (pendingFrame != null) {
            this.pendingFrame = null;
            onFrameReady(pendingFrame);
            return;
        }
        isLoading = true;
        // The delay is read before advance moves the decoder on. A delay of 100 ms at uptime 5000
        // makes the frame due at 5100.
        int delay = gifDecoder.getNextDelay();
        long frameTime = SystemClock.uptimeMillis() + delay;
        gifDecoder.advance();
        FrameTarget target = new FrameTarget(handler, gifDecoder.getCurrentIndex(), frameTime);
        nextFrame = target;
        RequestBuilder<Bitmap> requestBuilder = this.requestBuilder;
        // A random ObjectKey signature gives each request its own cache key, so Glide does not
        // hand back an earlier bitmap for the same decoder model.
        RequestOptions options = new RequestOptions().signature(new ObjectKey(Math.random()));
        RequestBuilder<Bitmap> loaded = requestBuilder.apply(options);
        loaded.model = gifDecoder;
        loaded.isModelSet = true;
        loaded.into(target, loaded, MainThreadExecutors.MAIN_THREAD);
    }

    public final void onFrameReady(FrameTarget target) {
        // This is cleared first so the loadNextFrame call at the end can issue the next request.
        isLoading = false;
        if (isCleared) {
            // Once cleared, finished frames are sent for release instead of being shown.
            handler.obtainMessage(2, target).sendToTarget();
            return;
        }
        if (!isRunning) {
            pendingFrame = target;
            return;
        }
        // A target whose resource was dropped is not shown, but the chain still goes on through
        // loadNextFrame.
        if (target.resource != null) {
            Bitmap firstFrame = this.firstFrame;
            if (firstFrame != null) {
                bitmapPool.put(firstFrame);
                this.firstFrame = null;
            }
            FrameTarget prevLast = currentFrame;
            currentFrame = target;
            // Looping from the end keeps the indices valid if a callback removes itself from the
            // list during its call.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                ((FrameCallback) callbacks.get(i)).onFrameAvailable();
            }
            if (prevLast != null) {
                // The previous frame is released only after every callback has been told about the
                // new one.
                handler.obtainMessage(2, prevLast).sendToTarget();
            }
        }
        loadNextFrame();
    }

    public final void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
        Transformation<Bitmap> transformation2 = Objects.requireNonNull(transformation, "Argument must not be null");
        this.transformation = transformation2;
        Bitmap bitmap = Objects.requireNonNull(firstFrame, "Argument must not be null");
        this.firstFrame = bitmap;
        RequestBuilder<Bitmap> requestBuilder = this.requestBuilder;
        // The transformation is applied to this.requestBuilder, so that builder must be set before
        // this method runs.
        RequestOptions requestOptions = new RequestOptions().transform(transformation, true);
        this.requestBuilder = requestBuilder.apply(requestOptions);
        this.bitmapByteSize = HexUtils.getBitmapByteSize(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

    public GifFrameLoader(com.bumptech.glide.a glide, GifDecoder gifDecoder, int i, int i2, Transformation<Bitmap> transformation, Bitmap bitmap) {
        BitmapPool bitmapPool = glide.a_4;
        RequestManager requestManager = com.bumptech.glide.a.e(glide.c.getBaseContext());
        // Frames are requested as Bitmaps at size i by i2, with no disk cache, no animation and no
        // default transform.
        RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.a.e(glide.c.getBaseContext()).asBitmap().apply(((RequestOptions) ((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()).dontTransform()).override(i, i2));
        this.callbacks = new ArrayList();
        this.requestManager = requestManager;
        // The handler uses the main looper, so frame messages and onFrameReady run on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.gifDecoder = gifDecoder;
        // This must come after requestBuilder is assigned, because it applies the transformation
        // to that builder.
        setFrameTransformation(transformation, bitmap);
    }

    public interface FrameCallback {
        void onFrameAvailable();
    }

    public final class FrameHandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            // Message 1 passes a decoded FrameTarget to onFrameReady; message 2 passes one to the
            // request manager to be cleared, which releases its bitmap.
            int what = message.what;
            if (what == 1) {
                FrameTarget target = (FrameTarget) message.obj;
                GifFrameLoader.this.onFrameReady(target);
                return true;
            }
            if (what == 2) {
                FrameTarget target = (FrameTarget) message.obj;
                GifFrameLoader.this.requestManager.clear(target);
                return false;
            }
            return false;
        }
    }

    /**
     * Holds one decoded frame together with its decoder index and its due time in uptime
     * milliseconds.
     */
    public static final class FrameTarget extends ResourceTarget<Bitmap> {

        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap resource;

        @Override
        public final void onResourceReady(Object resource2) {
            this.resource = (Bitmap) resource2;
            Message message = handler.obtainMessage(1, this);
            // sendMessageAtTime uses the uptime clock, the same base as frameTime, so a frame is
            // passed on no earlier than its due time; a late decode is delivered at once.
            handler.sendMessageAtTime(message, targetTime);
        }

        @Override
        public final void onLoadCleared(Drawable drawable) {
            // Dropping the bitmap here is what makes onFrameReady skip a frame whose resource is
            // null.
            resource = null;
        }

        public FrameTarget(Handler handler, int i, long j) {
            this.handler = handler;
            this.index = i;
            this.targetTime = j;
        }
    }
}
