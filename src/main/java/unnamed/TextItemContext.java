package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

import java.util.List;

/**
 * The place of an [input] in a line: a blank, a choice (cloze), a formula or a candidate of a
 * group. slot.left is the index in its kind's list, slot.top the index within a candidate group,
 * slot.right the character count and slot.bottom the kind. Nothing is drawn here: when the line is
 * placed, the input view that the UbbTouchHandler made for this slot is moved over it and given
 * its bounds, which shows it.
 */
public final class TextItemContext extends UbbBaseDrawable {
    public final Insets2 slot;

    public TextItemContext(Insets2 slot, float maxWidth, BaseUbbView2.IndentSource host, Paint paint) {
        super(maxWidth, host, paint);
        this.slot = slot;
    }

    /**
     * The input view of this slot, or null when the handler has none for it.
     */
    public final QuestionView findInputView() {
        UbbTouchBase component = host.getUbbController().findComponent(UbbTouchHandler.class);
        if (!(component instanceof UbbTouchHandler)) {
            return null;
        }
        UbbTouchHandler handler = (UbbTouchHandler) component;
        List<? extends QuestionView> list;
        switch (slot.bottom) {
            case 0:
                list = handler.inputItems;
                break;
            case 1:
                list = handler.choiceItems;
                break;
            case 2:
                list = handler.formulaItems;
                break;
            default:
                CompositeQuestionView group = CommonUtils3.getOrNull(handler.groupItems, slot.left);
                return group == null ? null : (QuestionView) CommonUtils3.getOrNull(group.children, slot.top);
        }
        return CommonUtils3.getOrNull(list, slot.left);
    }

    @Override
    public final void onAfterRender(RenderableParams params) {
        QuestionView input = findInputView();
        if (!(input instanceof View)) {
            return;
        }
        View inputView = (View) input;
        BaseUbbView2 paper = host.getView();
        BlankBounds box = getRenderer();
        // From the paragraph view's coordinates to those of the ubb view that holds the inputs.
        float left = params.getX();
        float top = params.getY() + box.top;
        View child = paper;
        while (child != null && child.getParent() instanceof View && child.getParent() != inputView.getParent()) {
            left += child.getLeft();
            top += child.getTop();
            child = (View) child.getParent();
        }
        if (child != null) {
            left += child.getLeft();
            top += child.getTop();
        }
        BlankBounds bound = new BlankBounds(left, top, box.width, box.height);
        if (!bound.equals(input.getBound())) {
            ViewGroup.LayoutParams layoutParams = inputView.getLayoutParams();
            FrameLayout.LayoutParams frame = layoutParams instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) layoutParams
                    : new FrameLayout.LayoutParams((int) box.width, (int) box.height);
            frame.width = (int) box.width;
            frame.height = (int) box.height;
            frame.leftMargin = (int) left;
            frame.topMargin = (int) top;
            final View target = inputView;
            final FrameLayout.LayoutParams place = frame;
            // Laid out after this draw pass, not inside it.
            target.post(new Runnable() {
                @Override
                public void run() {
                    target.setLayoutParams(place);
                }
            });
            input.setBound(bound);
        }
    }
}
