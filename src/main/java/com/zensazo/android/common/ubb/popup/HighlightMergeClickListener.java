/*
 * Handles the select popup's right button, which edits the handler's highlight list. If the
 * selection already has a highlight, the first area inside the selection is replaced by what minus
 * leaves of it. Otherwise a new area is built from the selection and widened over every
 * overlapping highlight. Those highlights are deleted, and the new area takes the color of the
 * longest one. In every case, including when highlighting is disabled, it runs the optional
 * callback, dismisses the popup and posts a highlight event.
 */
package com.zensazo.android.common.ubb.popup;

import android.view.View;

import com.zensazo.android.common.ubb.data.annotation.HighlightArea;

import java.util.ArrayList;


public final class HighlightMergeClickListener implements View.OnClickListener {

    public final SelectPopup popup;

    public HighlightMergeClickListener(SelectPopup selectPopup) {
        popup = selectPopup;
    }

    @Override
    public final void onClick(View v) {
        UbbSelectHandler.PopupListener listener = (UbbSelectHandler.PopupListener) popup.listener;
        SelectPopup.joinLines(popup.textBuilders);
        UbbSelectHandler handler = listener.selectHandler;
        if (!handler.highlightDisabled) {
            if (handler.hasHighlight) {
                // cut the selected range out of the highlight that contains it
                HighlightArea selectedArea = null;
                // Only the first area that isAreaInSelection accepts is cut; the break stops the
                // search there.
                for (HighlightArea area : handler.highlightAreas.getHighlightAreaList()) {
                    if (handler.isAreaInSelection(area)) {
                        selectedArea = area;
                        break;
                    }
                }
                if (selectedArea != null) {
                    handler.highlightAreas.delete(selectedArea);
                    // Delete first, then add the remainder, so the old area is not left in the
                    // list next to its trimmed copy.
                    handler.highlightAreas.add(selectedArea.minus(handler));
                }
            } else {
                // merge the selection with every highlight it covers or overlaps
                HighlightArea newArea = new HighlightArea(handler.normalStyle.copy(),
                        handler.pressedStyle.copy(), UbbSelectHandler.getLastHighlightColor());
                ArrayList<HighlightArea> mergedAreas = new ArrayList<>();
                for (HighlightArea area : handler.highlightAreas.getHighlightAreaList()) {
                    // An area that lies wholly between the selection's start (normalStyle) and end
                    // (pressedStyle), judged by isBetterThan, is absorbed unchanged.
                    if (!handler.normalStyle.isBetterThan(area.getUpUbbPosition())
                            && !area.getDownUbbPosition().isBetterThan(handler.pressedStyle)) {
                        mergedAreas.add(area);
                    } else if (area.contain(newArea.getUpUbbPosition())) {
                        newArea.setUpUbbPosition(area.getUpUbbPosition().copy());
                        mergedAreas.add(area);
                    } else if (area.contain(newArea.getDownUbbPosition())) {
                        newArea.setDownUbbPosition(area.getDownUbbPosition().copy());
                        mergedAreas.add(area);
                    }
                }
                // take the color of the longest merged highlight
                int color = mergedAreas.size() == 0 ? UbbSelectHandler.getLastHighlightColor()
                        : mergedAreas.get(0).getHighlightColorIntValue();
                int maxLength = 0;
                int minOffset = 0;
                // The longest area wins, and ties go to the smaller misses on its start. Example:
                // merged lengths 5 (blue) then 8 (pink) give pink. With no merged areas, the last
                // highlight color stays.
                for (int i = 0; i < mergedAreas.size(); i++) {
                    HighlightArea area = mergedAreas.get(i);
                    if (area.getLength() > maxLength
                            || area.getLength() == maxLength && area.getUpUbbPosition().misses < minOffset) {
                        color = area.getHighlightColorIntValue();
                        maxLength = area.getLength();
                        minOffset = area.getUpUbbPosition().misses;
                    }
                }
                // Covered areas are removed before the merged area is added, so together they
                // become one highlight.
                handler.highlightAreas.delete(mergedAreas);
                newArea.setColor(color);
                handler.highlightAreas.add(newArea);
            }
        }
        // The callback is optional here and is skipped when null.
        if (handler.popupCallback != null) {
            handler.popupCallback.onAction();
        }
        listener.dismiss();
        UbbSelectHandler.postHighlightEvent(listener.selectHandler);
    }
}
