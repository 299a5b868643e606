package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.UniApplication;

/**
 * Sizes on the screen: dp and sp to pixels (from the display's metrics), the app's dimension and
 * drawable sizes (from the application's resources), orientation and a view's place on screen.
 * Several names stand for the same conversion, as the callers use them.
 */
public class DensityUtils {

    /** Pixels per dp of the display. */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private static Resources appResources() {
        return UniApplication.getInstance().getResources();
    }

    private static DisplayMetrics metrics() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        return metrics;
    }

    /** dp to whole pixels, rounded; a positive size gives at least 1 pixel. */
    public static int dpToPx(float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
        int rounded = Math.round(px);
        return rounded == 0 && dp > 0 ? 1 : rounded;
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPixel(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** sp (scaled by the user's font scale) to whole pixels. */
    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int toPixel(float sp) {
        return spToPx(sp);
    }

    public static int toPixelSize(float sp) {
        return spToPx(sp);
    }

    public static int getTextSizePx(float sp) {
        return spToPx(sp);
    }

    /** An app dimension resource in whole pixels. */
    public static int getDimensionPixelSize(int dimenResId) {
        return appResources().getDimensionPixelSize(dimenResId);
    }

    public static int getDimenPixel(int dimenResId) {
        return getDimensionPixelSize(dimenResId);
    }

    public static int getDimen(int dimenResId) {
        return getDimensionPixelSize(dimenResId);
    }

    public static int getDimension(int dimenResId) {
        return getDimensionPixelSize(dimenResId);
    }

    public static int getDrawableWidth(int drawableResId) {
        return appResources().getDrawable(drawableResId).getIntrinsicWidth();
    }

    /** The system status bar's height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    /** Text size from an app dimension resource, in pixels. */
    public static void setTextSize(TextView textView, int dimenResId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textView.getResources().getDimensionPixelSize(dimenResId));
    }

    public static void setTextSizeFromRes(TextView textView, int dimenResId) {
        setTextSize(textView, dimenResId);
    }

    public static void setTextSizeSp(TextView textView, int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static void showView(View view) {
        // A view not inflated yet (the material's stub on its first bind) is left alone.
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setVisible(View view) {
        showView(view);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenPortrait(Context context) {
        return isPortrait(context);
    }

    /** Bars run along the top of the screen in portrait, down its side in landscape. */
    public static boolean isHorizontalLayout(Context context) {
        return isPortrait(context);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The x on screen of the view's horizontal centre, where a menu below it points. */
    public static int getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }

    public static int getViewLocation(View view) {
        return getLocation(view);
    }

    public static int getOffsetFromView(View view) {
        return getLocation(view);
    }
}
