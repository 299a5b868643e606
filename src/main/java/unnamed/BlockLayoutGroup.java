/*
 * Lays out renderables in one row between a start and end margin, or around one wrapped renderable
 * when wrapped is set, which then replaces children in both methods. getRenderer measures and
 * caches the group's bounds; setParams reads them and moves one shared RenderableParams along,
 * placing each child at the running x with the group's top at the given y.
 */
package unnamed;

import com.zensazo.android.common.ubb.data.RenderableParams;

import java.util.ArrayList;
import java.util.Iterator;

public final class BlockLayoutGroup extends DependencyHolder implements RenderableHost {
    public ArrayList<BaseUbbRenderable> children = new ArrayList<>();
    public BaseUbbRenderable wrapped;
    public BlankBounds cachedBounds = null;
    public float marginStart = LayoutDimens.PADDING_SMALL;
    public float marginEnd = LayoutDimens.MARGIN_SMALL;
    public float spacing;
    /**
     * Per-child layerIndex and visibilityFlag sums, rebuilt by each setParams; left at 0 when
     * wrapped is set.
     */
    public int advanceX;
    public int advanceY;

	/**
	 * Bounds are cached until addChild clears them. Top is the lowest child top, never above 0.
	 * Worked example: tops -5 and -8 with heights 10 and 12 give top -8 and height 13. Width is
	 * marginStart plus all child widths plus marginEnd.
	 */
	@Override
	public final BlankBounds getRenderer() {
		float width;
		float top;
		float height;
		if (cachedBounds == null)
		{
			float f5;
			f5 = marginStart + 0.0F;
			// Wrapped case: width is marginStart plus the wrapped width plus marginEnd, and height
			// runs from the clamped top to the wrapped bottom.
			if (hasWrappedChild())
			{
				BlankBounds blankbounds1 = wrapped.getRenderer();
				top = Math.min(0.0F, blankbounds1.top);
				height = Math.max(0.0F, (blankbounds1.height + blankbounds1.top) - top);
				width = f5 + blankbounds1.width;
			} else
			{
				Iterator iterator = children.iterator();
				height = 0.0F;
				top = 0.0F;
				width = f5;
				while (iterator.hasNext()) 
				{
					BaseUbbRenderable baseubbrenderable = (BaseUbbRenderable)iterator.next();
					BlankBounds blankbounds = baseubbrenderable.getRenderer();
					f5 = Math.min(top, blankbounds.top);
					// If this child raises the top, the height so far grows by that rise before it
					// is compared with this child's bottom measured from the new top.
					height = Math.max(height + (top - f5), (blankbounds.height + blankbounds.top) - f5);
					width += blankbounds.width;
					top = f5;
				}
			}
			width += marginEnd;
			cachedBounds = new BlankBounds(0.0F, top, width, height);
		}
		return cachedBounds;
	}

	@Override
	public final void setParams(RenderableParams params) {
        BlankBounds bounds = getRenderer();
        params.setX(params.getX() + marginStart);
        // Top is 0 or negative, so subtracting it moves y down by the part above the baseline;
        // with top -8, y grows by 8.
        params.setY(params.getY() - bounds.top);
        int childIndex = 0;
        advanceX = 0;
        advanceY = 0;
        if (hasWrappedChild()) {
            params.setfRect(getRenderer());
            wrapped.setParams(params);
            return;
        }
        Iterator<BaseUbbRenderable> it = this.children.iterator();
        while (it.hasNext()) {
            BaseUbbRenderable next = it.next();
            params.getUbbPosition().group = childIndex;
            params.setfRect(getRenderer());
            next.setParams(params);
            // Children sit left to right: x moves on by each child's width, so params ends past
            // the last child but before marginEnd.
            params.setX(params.getX() + next.getRenderer().width);
            advanceX += next.layerIndex;
            advanceY += next.visibilityFlag;
            childIndex++;
        }
    }

    public BlockLayoutGroup() {
    }

    public BlockLayoutGroup(BaseUbbRenderable baseUbbRenderable) {
        this.wrapped = baseUbbRenderable;
    }

    public final void addChild(BaseUbbRenderable baseUbbRenderable) {
        this.children.add(baseUbbRenderable);
        this.cachedBounds = null;
    }

	public final boolean hasWrappedChild() {
        return this.wrapped != null;
    }
}
