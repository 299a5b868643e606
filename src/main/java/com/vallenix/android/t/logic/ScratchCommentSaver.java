/*
 * Merges a changed scratch map into the answer comment held by the manager's host and saves it
 * back. The host must be a ScratchFragmentHost or the cast fails, and a missing comment is
 * replaced by a new one before merging.
 */
package com.vallenix.android.t.logic;

import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.ui.question.scratch.ScratchFragmentHost;

import java.util.Map;

import unnamed.SvgLoader;

public final class ScratchCommentSaver implements SvgLoader.SvgListener {
    public final ScratchDataManager manager;

    @Override
    public final void onScratchesChanged(Map map) {
        UserAnswerComment comment = ((ScratchFragmentHost) this.manager.host).getComment();
        if (comment == null) {
            comment = new UserAnswerComment();
        }

        // With scratches already present, putAll keeps keys the new map lacks and overwrites
        // matching ones, so scratches are merged rather than reset.
        if (comment.getScratches() == null)
            comment.setScratches(map);
        else
            comment.getScratches().putAll(map);
        ((ScratchFragmentHost) this.manager.host).saveComment(comment);
    }

    public ScratchCommentSaver(ScratchDataManager manager) {
        this.manager = manager;
    }
}
