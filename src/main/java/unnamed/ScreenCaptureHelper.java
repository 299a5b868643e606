/*
 * Turns views into bitmaps and stitches them into one vertical image at screen width. captureViews
 * produces one bitmap per view, optionally followed by a resource image, and returns null on empty
 * input or on any failure. mergeBitmaps joins such a list and shows a failure message when given
 * null or when stitching throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.container.FbRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ScreenCaptureHelper extends BitmapUtils2 {

    public static Bitmap mergeBitmaps(List<Bitmap> bitmapList, int margin) {
        if (bitmapList != null) {
            try {
                return BitmapStitcher.stitchVertically(bitmapList, margin, Math.round(ScreenInfo.width));
            } catch (Throwable th) {
                LogUtils.logException("CaptureScreenHelper", th);
                // After a failed stitch, every input bitmap is recycled, so callers must not draw
                // them afterwards.
                for (Bitmap bitmap : bitmapList) {
                    if (!(bitmap == null || bitmap.isRecycled())) {
                        bitmap.recycle();
                    }
                }
            }
        }
        CommonUtils4.showStyledText("分享失败", false);
        return null;
    }

    public static List<Bitmap> captureViews(List<View> viewList, int placeholderDrawableRes) {
        if (CommonUtils3.isCollectionEmpty(viewList)) {
            return null;
        }
        try {
            List<Bitmap> bitmapList = new ArrayList<>();
            for (View view : viewList) {
                // FbLinearLayout uses its own captureBitmap; the other two container types and
                // plain views go through the matching drawToBitmap overload.
                if (view instanceof FbLinearLayout) {
                    bitmapList.add(((FbLinearLayout) view).captureBitmap());
                } else if (view instanceof FbFrameLayout) {
                    bitmapList.add(BitmapUtils2.drawToBitmap((FbFrameLayout) view));
                } else if (view instanceof FbRelativeLayout) {
                    bitmapList.add(BitmapUtils2.drawToBitmap((FbRelativeLayout) view));
                } else {
                    bitmapList.add(BitmapUtils2.drawToBitmap(view));
                }
            }
            // A placeholderDrawableRes of 0 means no extra image is appended.
            if (placeholderDrawableRes != 0) {
                Bitmap drawable = ImageLoader2.getInstance().loadDrawable(placeholderDrawableRes);
                // The resource image is scaled to screen width with its aspect ratio kept: on a
                // 1080-wide screen, a 540×200 image gives a factor of 2 and a 1080×400 bitmap.
                float width = ScreenInfo.width / drawable.getWidth();
                bitmapList.add(Bitmap.createScaledBitmap(drawable, Math.round(ScreenInfo.width), Math.round(((float) drawable.getHeight()) * width), true));
            }
            return bitmapList;
        } catch (Throwable th) {
            LogUtils.logException("CaptureScreenHelper", th);
        }
        return null;
    }
}
