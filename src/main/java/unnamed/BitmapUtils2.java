package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Views drawn into bitmaps, for sharing a screen's content as an image.
 */
public abstract class BitmapUtils2 {

    /** The view as it is drawn now, at its laid-out size. */
    public static Bitmap drawToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap capture(View view) {
        return drawToBitmap(view);
    }

    public static Bitmap captureView(View view) {
        return drawToBitmap(view);
    }
}
