package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * View helpers: sizes go through DensityUtils, messages through CommonUtils4's toast.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDimensionPixelSize(int dimenResId) {
        return DensityUtils.getDimensionPixelSize(dimenResId);
    }

    public static void setTextSize(TextView textView, int dimenResId) {
        DensityUtils.setTextSize(textView, dimenResId);
    }

    public static void toast(String message) {
        CommonUtils4.showToastText(message);
    }

    /** An image from the app's assets, or null when there is none by that name. */
    public static Drawable getAssetDrawable(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (IOException e) {
            LogUtils.logException("UiUtils", e);
            return null;
        }
    }
}
