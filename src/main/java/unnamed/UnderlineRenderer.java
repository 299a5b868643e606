/*
 * Draws a solid or wavy underline beneath a rendered element using its own copy of the given
 * Paint, with the stroke width taken from the spec's gap. getRenderer takes the parent's bounds
 * once and enlarges their height to make room for the line. setParams then draws the line at the
 * font descent plus the offset, optionally in a temporary color.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import com.zensazo.android.common.ubb.data.RenderableParams;

public final class UnderlineRenderer extends BaseUbbRenderable {

  public static final int WAVY_WIDTH;
  public BlankBounds cachedMetrics;
  public final int baseOffset;
  public Paint paint;
  public final BorderSpec spec;

  @Override
  public final BlankBounds getRenderer() {
    // Bounds are fetched only from a RenderableHost parent and then cached. Height grows by
    // baseOffset plus the stroke width, so 20 + 3 + 2 gives 25.
    if(cachedMetrics == null && (parent instanceof RenderableHost))
    {
        cachedMetrics = ((RenderableHost)parent).getRenderer();
        BlankBounds bounds = cachedMetrics;
        float f = cachedMetrics.height;
        int i = baseOffset;
        float f1 = f + (float)i;
        float f2 = paint.getStrokeWidth();
        bounds.height = f1 + f2;
    }
    return cachedMetrics;
  }

  @Override
  public final void setParams(RenderableParams renderableparams) {
    String as[] = spec.styles;
    // An empty style list draws nothing and leaves the color untouched.
    if (CommonUtils5.isEmptyArray(as))
    {
        return;
    }
    int j = spec.offset;
    int i;
    // A nonzero spec offset is read as a color resource; the previous color is kept in i and
    // restored after drawing.
    if (j != 0)
    {
        i = paint.getColor();
        paint.setColor(MainThreadUtils.getAppResources().getColor(j));
    } else
    {
        i = 0;
    }
    float f1 = paint.getFontMetrics().descent;
    // cachedMetrics must already be set by getRenderer, because its width sets the line length.
    float f = cachedMetrics.width;
    String styles[] = spec.styles;
    // Only a list with exactly one style draws anything; unknown style names draw nothing.
    if (styles.length == 1)
    {
        String s = styles[0];
        if ("solid".equalsIgnoreCase(s))
        {
            android.graphics.Canvas canvas = renderableparams.getCanvas();
            float f3 = renderableparams.getX() + DensityUtils.dpToPx(1.0F);
            float f4 = renderableparams.getY() + f1 + (float)baseOffset;
            // The solid line is inset by 1 dp at each end.
            float f5 = renderableparams.getX() + f - DensityUtils.dpToPx(1.0F);
            float f6 = renderableparams.getY() + f1 + (float)baseOffset;
            canvas.drawLine(f3, f4, f5, f6, paint);
        } else if ("wavy".equalsIgnoreCase(s))
        {
            // The segment count is the truncated quotient: width 50 and WAVY_WIDTH 8 give 6
            // segments of about 8.33 each. Points alternate between 0.5 and 1.5 times baseOffset
            // below the descent. A width under WAVY_WIDTH gives zero segments, and the path holds
            // only its start point.
            int l = (int)(f / (float)WAVY_WIDTH);
            float f7 = f / (float)l;
            Path path = new Path();
            path.moveTo(renderableparams.getX(), 1.5F * (float)baseOffset + (renderableparams.getY() + f1));
            for (int i1 = 1; i1 <= l; i1++)
            {
                float f10 = (float)i1 * f7 + renderableparams.getX();
                float f11 = renderableparams.getY() + f1;
                float f13;
                if (i1 % 2 == 0)
                {
                    f13 = 1.5F;
                } else
                {
                    f13 = 0.5F;
                }
                path.lineTo(f10, (float)baseOffset * f13 + f11);
            }
            Paint.Style style = paint.getStyle();
            // Stroke style is forced for the path and then restored, so later draws with this
            // paint keep its previous style.
            paint.setStyle(Paint.Style.STROKE);
            renderableparams.getCanvas().drawPath(path, paint);
            paint.setStyle(style);
        }
    }
    if (j != 0)
    {
        paint.setColor(i);
    }
  }

  static
  {
    WAVY_WIDTH = DensityUtils.dpToPx(4F);
  }

  public UnderlineRenderer(BorderSpec borderspec, Paint paint1)
  {
    spec = borderspec;
    baseOffset = borderspec.width;
    paint = new Paint(paint1);
    paint.setStrokeWidth(borderspec.gap);
  }
}
