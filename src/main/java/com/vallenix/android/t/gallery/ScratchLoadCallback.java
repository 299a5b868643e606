/*
 * Turns a loaded scratch SVG into stroke data for the image view. The paths are parsed against the
 * bitmap width and become a ScratchDataManager.ScratchData attached to the view that started the
 * bind.
 */
package com.vallenix.android.t.gallery;

import com.vallenix.android.t.logic.ScratchDataManager;
import com.zensazo.android.common.imgactivity.data.GalleryAttachment;
import com.zensazo.android.common.imgactivity.ui.TouchImageView;

import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils3;
import unnamed.ScratchUtils;
import unnamed.SvgLoader;

public final class ScratchLoadCallback implements SvgLoader.ResultCallback {

    public final int width;
    public final int height;
    public final GalleryAttachment.BindCallback callback;

    public ScratchLoadCallback(int width, int height, GalleryAttachment.BindCallback callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void onResult(Object svg) {
        List multiLines = ScratchUtils.parseScratchPaths((String) svg, width);
        // An empty parse result adds nothing. The bind callback must be a TouchImageView, or the
        // cast at the end throws ClassCastException.
        if (!CommonUtils3.isCollectionEmpty(multiLines)) {
            ScratchDataManager.ScratchData scratchData = new ScratchDataManager.ScratchData();
            scratchData.setPrevSvg(multiLines);
            // lists gets its own LinkedList copy, so edits to it leave the prevSvg list as parsed.
            // nextStroke starts after the last parsed path; for example, 3 paths give 3.
            scratchData.setLists(new LinkedList<>(multiLines));
            scratchData.setNextStroke(multiLines.size());
            ((TouchImageView) callback).addAttachment(scratchData);
        }
    }

}
