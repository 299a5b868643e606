/*
 * Lays out a line of styled text segments as a row of child renderers, one per ValueList segment,
 * while the superclass measures the joined text of all segments. Width is the sum of the child
 * widths. The bound is computed once and cached, and rendering places the children left to right.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView2.IndentSource;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeRenderable extends TextLineRenderer {
   public ArrayList children = new ArrayList<>();
   public ValueList source;
   public Paint paint;
   public Context context;
   public BlankBounds bound;

   @Override
   public final BlankBounds getRenderer() {
      // Computed on the first call and cached, so later changes to children do not update it. y is
      // the lowest child top and never above 0, and height reaches the deepest child bottom
      // measured from y. Example: children (top -10, height 30, width 20) and (top -5, height 20,
      // width 15) give y -10, height 30, width 35.
      if(this.bound == null) {
         float y = 0.0F;
         float width = 0.0F;
         float height = 0.0F;

         for(Iterator iterator = this.children.iterator(); iterator.hasNext(); ) {
            TextLineRenderer child = (TextLineRenderer)iterator.next();
            BlankBounds childBounds = child.getRenderer();
            y = Math.min(y, childBounds.top);
            height = Math.max(height, childBounds.height + childBounds.top - y);
            width += childBounds.width;
         }

         this.bound = new BlankBounds(0.0F, y, width, height);
      }

      return this.bound;
   }

   /**
    * Joins each segment's text in list order; an empty list yields the empty string.
    */
   private static String concatText(ValueList source) {
      String text = "";

      StyledText segment;
      for(Iterator iterator = source.values.iterator(); iterator.hasNext(); text = StringUtils.newBuilder(text).append(segment.text).toString()) {
         segment = (StyledText)iterator.next();
      }

      return text;
   }

   @Override
   public final void onAfterRender(RenderableParams params) {
      RenderableParams childParams = RenderableParams.newInstance(params);
      Iterator iterator = this.children.iterator();

      // Each child renders at the current x of the params from RenderableParams.newInstance, then
      // x advances by that child's width so the segments sit side by side; the superclass gets the
      // original params.
      while(iterator.hasNext()) {
         TextLineRenderer child = (TextLineRenderer)iterator.next();
         child.onAfterRender(childParams);
         childParams.setX(childParams.getX() + child.getRenderer().width);
      }

      super.onAfterRender(params);
   }

   public CompositeRenderable(ValueList source, Paint paint, Context context, IndentSource indentSource) {
      super(new TextMeasureBuffer(concatText(source)), paint, indentSource);
      this.source = source;
      this.paint = paint;
      this.context = context;
      Iterator iterator = this.source.values.iterator();

      while(iterator.hasNext()) {
         StyledText segment = (StyledText)iterator.next();
         ArrayList children = this.children;
         Object renderer;
         // PlainBlankView segments get a DotUnderlineRenderer and every other segment a plain
         // TextLineRenderer, each built with the paint its segment's style produces.
         if(segment instanceof PlainBlankView) {
            renderer = new DotUnderlineRenderer(new TextMeasureBuffer(segment.text), segment.applyStyle(this.paint, this.context), owner);
         } else {
            renderer = new TextLineRenderer(new TextMeasureBuffer(segment.text), segment.applyStyle(this.paint, this.context), owner);
            int baseOffset = segment.style.fontSize;
            ((TextLineRenderer)renderer).colorResId = baseOffset;
         }

         children.add((TextLineRenderer)renderer);
      }

   }

   public final float getWidth(boolean withIndent) {
      float width = 0.0F;

      TextLineRenderer child;
      for(Iterator iterator = this.children.iterator(); iterator.hasNext(); width += child.getRenderer().width) {
         child = (TextLineRenderer)iterator.next();
      }

      // Adds the width of two ideographic spaces, measured with this renderer's paint.
      if(withIndent) {
         width += this.paint.measureText("\u3000\u3000");
      }

      return width;
   }
}
