/*
 * Keeps scratch stroke data and origin strings, each keyed by string, and carries both through an
 * Android Bundle as JSON strings. Finished scratches reach the answer comment through ScratchHost.
 * Each ScratchData holds one item's strokes and draws them onto a gallery image.
 */
package com.vallenix.android.t.logic;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.imgactivity.data.GalleryAttachment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import unnamed.CommonUtils3;
import unnamed.JsonUtils;
import unnamed.ScratchUtils;
import unnamed.SvgLoader;

public final class ScratchDataManager {
    public static final LinkedList strokeQueue = new LinkedList();
    /**
     * Not initialised here, so it stays null until a restore finds saved origins or other code
     * assigns it.
     */
    public Map<String, String> origins;
    public Map<String, ScratchData> scratchData = new HashMap<>();
    public SvgLoader callbackHub = new SvgLoader();
    public ScratchHost host;

    /**
     * A map that isMapEmpty reports as empty is skipped, so no key is written and a later restore
     * leaves that field as it was.
     */
    public final void saveInstanceState(Bundle bundle) {
        if (!CommonUtils3.isMapEmpty(scratchData)) {
            bundle.putString("scratch.data",
                    JsonUtils.toJson(scratchData, new TypeToken<Map<String, ScratchData>>() {}));
        }
        if (!CommonUtils3.isMapEmpty(origins)) {
            bundle.putString("scratch.origin",
                    JsonUtils.toJson(origins, new TypeToken<Map<String, String>>() {}));
        }
    }

    /**
     * Each field is replaced only when its key is present; otherwise scratchData keeps its current
     * map and origins keeps its current value, which may be null.
     */
    public final void restoreInstanceState(Bundle bundle) {
        if (bundle.containsKey("scratch.data")) {
            scratchData = JsonUtils.fromJson(bundle.getString("scratch.data"),
                    new TypeToken<Map<String, ScratchData>>() {});
        }
        if (bundle.containsKey("scratch.origin")) {
            origins = JsonUtils.fromJson(bundle.getString("scratch.origin"),
                    new TypeToken<Map<String, String>>() {});
        }
    }

    /** Where the scratches end up: the comment on the answer being marked. */
    public interface ScratchHost {
        UserAnswerComment getComment();

        void saveComment(UserAnswerComment comment);
    }

    /**
     * Lombok generates the getters and setters that the callbacks use, such as setLists and
     * getNextStroke.
     */
    @Getter
    @Setter
    public static class ScratchData extends BaseData
            implements GalleryAttachment.Renderer {
        private RectF bmRect;
        private List<List<float[]>> lists;
        private int nextStroke;
        /**
         * Strokes as parsed from the loaded SVG, held apart from lists so later edits to lists
         * leave them as loaded.
         */
        private List<List<float[]>> prevSvg;

        @Override
        public void render(ImageView view, Canvas canvas, float[] floats) {
            // floats must hold at least six values, since indexes 0, 2 and 5 are read.
            ScratchUtils.drawScratchPaths(view.getContext(), canvas, getLists(), floats[2], floats[5],
                    floats[0], view.getWidth(), view.getHeight());
        }
    }
}
