/*
 * Holds two untyped fields whose roles are set by the constructor used, and each method works only
 * with its matching setup. The singleton (mode 0) uses primary as the current ubb view. Mode 3
 * holds an overlay list with a reusable Rect for visibility checks. The (Object, Object)
 * constructor takes a bitmap pool and a Glide ResourceEncoder for encoding drawables. The Context
 * constructor prepares a list for addMenuItem. Calling a method on an instance built for another
 * role fails in its casts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.zensazo.android.common.ubb.view.BaseUbbView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UbbViewManager implements ResourceEncoder {
    public static UbbViewManager instance;
    // ubb view, overlay list, bitmap pool or context, depending on the constructor
    public Object primary;
    // visible rect, encoder, map or menu item list, depending on the constructor
    public Object secondary;

    /**
     * Mode 2 sets an AtomicReference and a ClassKeyMap, mode 3 sets the overlay list and Rect, and
     * any other mode, such as the singleton's 0, leaves both fields null.
     */
    public UbbViewManager(int mode) {
        if (mode == 2) {
            primary = new AtomicReference<>();
            secondary = new ClassKeyMap<>();
        } else if (mode == 3) {
            secondary = new Rect();
            primary = new ArrayList<>();
        }
    }

    /**
     * Lazily creates the shared instance in mode 0, checking for null again inside the lock so
     * that only one instance is created.
     */
    public static UbbViewManager getInstance() {
        if (instance == null) {
            synchronized (UbbViewManager.class) {
                if (instance == null)
                    instance = new UbbViewManager(0);
            }
        }
        return instance;
    }

    public void setView(BaseUbbView ubb) {
        // Setting the same view again does nothing; otherwise the replaced view is stored over and
        // then gets onContentReady.
        if (ubb == primary) {
            return;
        }
        BaseUbbView old = (BaseUbbView) primary;
        primary = ubb;
        if (old != null) {
            old.onContentReady();
        }
    }

    public void recycle() {
        BaseUbbView ubbView = (BaseUbbView) primary;
        if (ubbView != null) {
            ubbView.onContentReady();
        }
    }

    @SuppressWarnings("unchecked")
    public void checkVisibleItems() {
        Rect visibleRect = (Rect) secondary;
        for (Overlay overlay : (List<Overlay>) primary) {
            final View itemView = overlay.getView();
            // Only overlays that are showing and have some on-screen area are checked. Each one is
            // hidden, then shown again only when its visible height reaches its measured height;
            // 80 visible pixels of 100 stay hidden.
            if (overlay.isShowing() && itemView.getGlobalVisibleRect(visibleRect)) {
                int visibleHeight = visibleRect.height();
                int totalHeight = itemView.getMeasuredHeight();
                overlay.hide();
                // 完全可见时才重新显示
                if (visibleHeight >= 0 + totalHeight) {
                    overlay.show();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void addMenuItem(SwipeDeleteBackground item) {
        ((List) secondary).add(item);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        SizedResource drawable = (SizedResource) data;
        ResourceEncoder bitmapEncoder = (ResourceEncoder) secondary;

        // The drawable held by the SizedResource must be a BitmapDrawable. Its bitmap is wrapped
        // with the pool from primary, and encoding is handed to the encoder in secondary.
        BitmapResource result = new BitmapResource(((BitmapDrawable) drawable.get()).getBitmap(), (BitmapPool) primary);
        return bitmapEncoder.encode(result, file, options);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // The strategy is taken from the wrapped encoder unchanged.
        return ((ResourceEncoder) secondary).getEncodeStrategy(options);
    }

    public UbbViewManager(Object first, Object second) {
        primary = first;
        secondary = second;
    }

    public UbbViewManager(Context context) {
        primary = context;
        secondary = new ArrayList<>();
    }
}
