/*
 * Resource wrapper for a GIF drawable that reports its memory size and, when released, stops
 * playback and gives back every frame, bitmap and decoder buffer that the drawable's frame loader
 * holds.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CachedBitmapTarget extends DrawableResource<GifDrawable> {
    @Override
    public final int getSize() {
        GifFrameLoader gifFrameLoader = ((GifDrawable) this.drawable).state.frameLoader;
        // The size is the decoder's byte size plus the loader's bitmapByteSize, so 4000 plus 40000
        // gives 44000.
        return gifFrameLoader.gifDecoder.getByteSize() + gifFrameLoader.bitmapByteSize;
    }

    /**
     * The drawable is stopped and flagged first. Callbacks are then dropped and the first frame
     * goes back to the pool. Each frame target is cleared through the request manager, then the
     * decoder is cleared.
     */
    @Override
    public final void recycle() {
        ((GifDrawable) this.drawable).stop();
        GifDrawable gifDrawable = (GifDrawable) this.drawable;
        gifDrawable.isRecycled = true;
        GifFrameLoader gifFrameLoader = gifDrawable.state.frameLoader;
        gifFrameLoader.callbacks.clear();
        Bitmap bitmap = gifFrameLoader.firstFrame;
        if (bitmap != null) {
            gifFrameLoader.bitmapPool.put(bitmap);
            gifFrameLoader.firstFrame = null;
        }
        gifFrameLoader.isRunning = false;
        GifFrameLoader.FrameTarget current = gifFrameLoader.currentFrame;
        if (current != null) {
            gifFrameLoader.requestManager.clear(current);
            gifFrameLoader.currentFrame = null;
        }
        GifFrameLoader.FrameTarget next = gifFrameLoader.nextFrame;
        if (next != null) {
            gifFrameLoader.requestManager.clear(next);
            gifFrameLoader.nextFrame = null;
        }
        GifFrameLoader.FrameTarget pending = gifFrameLoader.pendingFrame;
        if (pending != null) {
            gifFrameLoader.requestManager.clear(pending);
            gifFrameLoader.pendingFrame = null;
        }
        gifFrameLoader.gifDecoder.clear();
        gifFrameLoader.isCleared = true;
    }

    public CachedBitmapTarget(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    /**
     * Calls prepareToDraw on the first frame so its bitmap is prepared before it is first drawn.
     */
    @Override
    public final void initialize() {
        ((GifDrawable) this.drawable).getFirstFrame().prepareToDraw();
    }

    @Override
    public final Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
}
