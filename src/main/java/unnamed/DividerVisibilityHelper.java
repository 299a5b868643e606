/*
 * Decides whether a list row's divider shows: it is hidden on the last data row, before a flagged
 * NamedValue and before a section header, and shown otherwise.
 */
package unnamed;

import android.view.View;

import com.zensazo.android.common.section.BaseSection;

public class DividerVisibilityHelper extends ListFooterHelper {
    public static void updateDividerVisibility(View view, int position, BaseListAdapter<?> descriptor) {
        // For example, 1 header and 4 data rows give 5, so position 4 is the last row and gets no
        // divider.
        int onePastGroupCount = descriptor.getHeaderCount() + descriptor.getDataCount();
        boolean isLastOfTypeGroup = position == (onePastGroupCount - 1);
        boolean visible = false;
        if (!isLastOfTypeGroup) {
            Object nextObject = descriptor.getItem(position + 1);
            if (!(nextObject instanceof NamedValue && ((NamedValue) nextObject).flag)) {
                if (!(nextObject instanceof BaseSection && ((BaseSection) nextObject).isSection())) {
                    visible = true;
                }
            }
        }
        // INVISIBLE keeps the divider's space, so row heights do not change.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
