/*
 * Positions a hidden helper View and can copy another view's look or size onto a view. moveTo adds
 * offsetX and offsetY to the point and calls updatePosition, which centres the view on that point
 * plus the pivot using its measured size, so a measure pass such as matchSize should run first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class OverlayViewHelper {
    public float offsetX;
    public float offsetY;

    public float x;
    public float y;

    public boolean centerVertically = true;
    public boolean centerHorizontally = true;

    public float pivotX;
    public float pivotY;

    public View view;

    public OverlayViewHelper(Context context) {
        view = new View(context);
        view.setVisibility(View.GONE);
    }

    public void copySnapshot(View from, View to) {
        // createBitmap throws for a zero width or height, so the source view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
        from.draw(new Canvas(bitmap));
        Drawable drawable = new BitmapDrawable(from.getResources(), bitmap);
        to.setBackground(drawable);
    }

    public void matchSize(View from, View to) {
        to.setLayoutParams(new FrameLayout.LayoutParams(from.getMeasuredWidth(), from.getMeasuredHeight()));
        // Measuring with EXACTLY specs gives the target the source's measured size at once,
        // without waiting for a layout pass.
        to.measure(
                View.MeasureSpec.makeMeasureSpec(from.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(from.getMeasuredHeight(), View.MeasureSpec.EXACTLY)
        );
    }

    public final void moveTo(float x, float y) {
        this.x = offsetX + x;
        this.y = offsetY + y;
        updatePosition();
    }

    // Centers the view on the current point shifted by the pivot.
    public final void updatePosition() {
        if(centerHorizontally) {
            // Integer division halves the width: x 60, pivotX 5 and width 41 give 60 + 5 - 20 =
            // 45.
            view.setX(x + 0.0f + pivotX - view.getMeasuredWidth() / 2);
        }
        // The vertical position is set only when vertical centring is on.
        if(centerVertically) {
            view.setY(y + 0.0f + pivotY - view.getMeasuredHeight() / 2);
        }
        view.invalidate();
    }
}
