/*
 * A circular ImageView. The constructor gives it an oval ShapeDrawable background in a fixed
 * opaque color, a 4dp elevation, and a stored 3.5dp shadow radius in pixels. Animation start and
 * end callbacks are forwarded to an optional animationListener, and setBackgroundColor recolors
 * the oval's paint instead of replacing the background.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class ia extends ImageView {

    public Animation.AnimationListener animationListener;

    public int shadowRadius;

    public ia(Context context) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates. Example: density 2.0 gives 7 px, and density 1.5 gives (int) 5.25 =
        // 5 px.
        shadowRadius = (int) (3.5f * density);

        final ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        setElevation(density * 4f);
        circle.getPaint().setColor(0xfffafafa);
        setBackground(circle);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            // getAnimation() supplies the animation currently set on this view.
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        // When the background is not a ShapeDrawable the call has no effect, since the super
        // method is never called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
