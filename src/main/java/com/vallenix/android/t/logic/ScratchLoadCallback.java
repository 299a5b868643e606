/*
 * Turns loaded SVG text into scratch strokes at the stored scale. When any strokes result, the
 * host fragment's strokes, previous SVG strokes and stroke index are reset to the loaded state and
 * the scratch bar's buttons are refreshed. The manager's host must be a ScratchFragmentHost.
 */
package com.vallenix.android.t.logic;

import com.vallenix.android.t.ui.question.scratch.ScratchBar;
import com.vallenix.android.t.ui.question.scratch.ScratchFragment;
import com.vallenix.android.t.ui.question.scratch.ScratchFragmentHost;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils3;
import unnamed.ScratchUtils;
import unnamed.SvgLoader;

public final class ScratchLoadCallback implements SvgLoader.ResultCallback<String> {
    public final ScratchDataManager manager;
    public final float scale;
    public final float offsetY;

    @Override
    public final void onResult(String svgContent) {
        float scale = this.scale;
        List list = ScratchUtils.parseScratchPaths(svgContent, scale);
        // An empty parse leaves the fragment's current strokes unchanged.
        if (!CommonUtils3.isCollectionEmpty(list)) {
            ScratchDataManager.ScratchData scratchData = new ScratchDataManager.ScratchData();
            scratchData.setPrevSvg(list);
            // lists gets its own LinkedList so adding or removing strokes does not change prevSvg;
            // the stroke arrays themselves stay shared.
            scratchData.setLists(new LinkedList(list));
            // The cast needs the parser to return an ArrayList; three parsed strokes give
            // nextStroke 3, equal to the stroke count.
            scratchData.setNextStroke(((ArrayList) list).size());

            ScratchFragmentHost host = (ScratchFragmentHost) this.manager.host;
            ScratchFragment fragment = host.fragment;
            //重置所有数据
            fragment.strokes = scratchData.getLists();
            fragment.prevSvg = scratchData.getPrevSvg();
            fragment.strokeIndex = scratchData.getNextStroke();
            ScratchBar bar = ScratchFragment.getScratchBar(fragment);
            int size = fragment.strokes.size();
            bar.updateButtons(size, fragment.strokeIndex, fragment.hasStroke());
        }
    }

    public ScratchLoadCallback(ScratchDataManager manager, float scale, float offsetY) {
        this.manager = manager;
        this.scale = scale;
        this.offsetY = offsetY;
    }
}
