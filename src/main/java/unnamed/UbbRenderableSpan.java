package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the UBB renderables drawn from a picture: [img] images and [tex] formulas. The size comes
 * from the element (getColumnSpan x getRowSpan), shrunk to the line width with its aspect kept and
 * centred on the text line. The picture named by getSource is fetched off the UI thread the first
 * time the renderable is drawn, and the paragraph view is drawn again when it arrives; until then
 * a frame marks its place.
 */
public abstract class UbbRenderableSpan extends BaseUbbRenderable {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public final float maxWidth;
    public final BaseUbbView2.IndentSource source;
    public final Paint paint;
    public final Context context;
    public final boolean isImage;
    public boolean isSvg;
    /** The width in pixels the picture is drawn at (set with the bounds). */
    public float scale;
    /** Set once the renderable has been placed on a drawn line. */
    public boolean shouldDraw;
    public BlankBounds bounds;
    public volatile Bitmap bitmap;
    public boolean loading;

    public UbbRenderableSpan(float maxWidth, BaseUbbView2.IndentSource source, Paint paint, Context context,
            boolean isImage) {
        this.maxWidth = maxWidth;
        this.source = source;
        this.paint = paint;
        this.context = context;
        this.isImage = isImage;
    }

    /** Natural width in pixels. */
    public abstract int getColumnSpan();

    /** Natural height in pixels. */
    public abstract int getRowSpan();

    /** Where the picture comes from: a URL, or a key of FormulaBitmapCache. */
    public abstract String getSource();

    @Override
    public BlankBounds getRenderer() {
        if (bounds == null) {
            float width = getColumnSpan();
            float height = getRowSpan();
            if (maxWidth > 0 && width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            scale = width;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = -((fontMetrics.descent - fontMetrics.ascent) / 2.0f + height / 2.0f - fontMetrics.descent);
            bounds = new BlankBounds(0.0f, top, width, height);
        }
        return bounds;
    }

    @Override
    public final void onAfterRender(RenderableParams params) {
        shouldDraw = true;
        onPositioned(params);
    }

    /**
     * Called each time the renderable is placed; subclasses draw it from here with setPosition.
     */
    public void onPositioned(RenderableParams params) {
    }

    /**
     * Draws the picture with its top-left baseline point at (x, y) on the canvas of the paragraph
     * view that callback belongs to, and starts loading it when it is not there yet.
     */
    public final void setPosition(float x, float y, BaseUbbView2.RenderCallback callback) {
        BaseUbbView2 view = callback.getView();
        Canvas canvas = view.getCanvas();
        BlankBounds box = getRenderer();
        RectF rect = new RectF(x, y + box.top, x + box.width, y + box.top + box.height);
        Bitmap picture = bitmap;
        if (picture == null) {
            String key = getSource();
            picture = FormulaBitmapCache.getInstance().get(key);
            if (picture == null) {
                load(key, view);
            } else {
                bitmap = picture;
            }
        }
        if (canvas == null) {
            return;
        }
        if (picture != null && !picture.isRecycled()) {
            canvas.drawBitmap(picture, null, rect, paint);
        } else {
            Paint frame = new Paint(paint);
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(Color.LTGRAY);
            canvas.drawRect(rect, frame);
        }
    }

    private void load(final String key, final BaseUbbView2 view) {
        if (loading || CommonUtils4.isBlank(key) || !key.startsWith("http")) {
            return;
        }
        loading = true;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap loaded = ImageLoader2.getInstance().loadBitmap(key);
                    if (loaded != null) {
                        bitmap = loaded;
                        view.postInvalidate();
                    }
                } catch (Throwable e) {
                    LogUtils.logException(UbbRenderableSpan.this, e);
                }
            }
        });
    }
}
