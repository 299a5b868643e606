/*
 * Abstract list row for a picked item. It inflates the thumbnail layout, sends row clicks to
 * onItemClick and action-area clicks to onActionClick, and leaves the action icon, question lookup
 * and compact mode to subclasses. bindItem stores the item and starts an asynchronous thumbnail
 * load on the thumbnail view's shared executor, keeping one task per thumbnail view.
 * ThumbnailUbbListener links the thumbnail view back to this row so it can read the compact mode.
 */
package com.vallenix.android.t.ui.thumbnail;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.Keypoint;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.ViewId;

public abstract class QuestionThumbnailView extends FbLinearLayout {
    @ViewId(R.id.action_view)
    public ImageView actionImageView;
    @ViewId(R.id.action_view_container)
    public View actionViewContainer;
    @ViewId(R.id.thumbnail_view)
    public ThumbnailUbbView thumbnailUbbView;
    @ViewId(R.id.meta_view)
    public QuestionMetaView metaView;

    public boolean selected = false;
    /** Whether the row marks questions the teacher has favorited. */
    public boolean favoriteEnabled = false;
    /**
     * One listener per row, created with the view and reused by every bindItem.
     */
    public ThumbnailUbbListener ubbListener = new ThumbnailUbbListener();
    public PickItem item;

    public QuestionThumbnailView(Context context) {
        super(context);
    }

    public QuestionThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_question_thumbnail, this);
        // Injection must follow inflation so the annotated fields find their views, and it must
        // come before the click wiring below, which uses actionViewContainer.
        AppHelper.injectView(this, this);

        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        actionViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
    }

    public abstract QuestionWithSolution getQuestion(int index);
    public abstract void onActionClick();
    public abstract void updateActionView();
    public abstract void onItemClick();
    /**
     * The default is full size; the delete subclass turns compact mode on while in delete mode.
     */
    public boolean isCompactMode() {
        return false;
    }

    public final void collectKeypoints(QuestionWithSolution questionWithSolution, List<String> keypointStrings) {
        // An empty keypoint array leaves the list unchanged. Otherwise names are appended in
        // order, skipping keypoints not of the shown type, blank names and names already in the
        // list; e.g. A, A and a blank name add A once.
        if (CommonUtils5.isEmptyArray(questionWithSolution.getKeypoints())) {
            return;
        }
        for (Keypoint keypoint : questionWithSolution.getKeypoints()) {
            if (keypoint.isShownType()
                    && CommonUtils4.isNotBlank(keypoint.getName())
                    && !keypointStrings.contains(keypoint.getName())) {
                keypointStrings.add(keypoint.getName());
            }
        }
    }

    /** The thumbnail of the item is laid out: the action shows the item's state. */
    public void onUbbLoaded() {
        updateActionView();
    }

    /**
     * Asks the owner for the question with this id; the owner loads it when it has not yet and
     * binds the row again when it has.
     */
    public final void loadQuestion(int questionId) {
        getQuestion(questionId);
    }

    public final void bindItem(PickItem item) {
        this.item = item;
        thumbnailUbbView.setDelegate(ubbListener);
        ThumbnailUbbView.Delegate ubbDelegate = thumbnailUbbView.delegate2;
        // The row's compact mode, read through the delegate the thumbnail view holds, gives 4
        // lines when compact and 12 otherwise; with no delegate it is 12.
        thumbnailUbbView.setMaxLines(ubbDelegate != null && ((ThumbnailUbbListener) ubbDelegate).isCompact() ? 4: 12);

        // The new task is built first so its index can be compared with the running task's; it is
        // dropped when not started.
        ThumbnailUbbView.UbbLoadTask task = thumbnailUbbView.new UbbLoadTask(item.getId());
        int taskId = task.index;
        ThumbnailUbbView.UbbLoadTask runningTask = thumbnailUbbView.loadTask;
        // A still running task for the same item is kept; one for another item is cancelled
        boolean shouldStart;
        if (runningTask != null && runningTask.getStatus() != AsyncTask.Status.FINISHED) {
            if (runningTask.index == taskId) {
                shouldStart = false;
            } else {
                // cancel(true) interrupts the stale load, and AsyncTask then skips onPostExecute
                // for it.
                runningTask.cancel(true);
                shouldStart = true;
            }
        } else {
            shouldStart = true;
        }
        if (shouldStart) {
            // The task is recorded before it runs so that the next bindItem can find it.
            thumbnailUbbView.loadTask = task;
            task.executeOnExecutor(ThumbnailUbbView.executor, new PickItem[]{item});
        }
    }

    /**
     * Delegate handed to the thumbnail view; reports the owning view's compact mode.
     */
    public class ThumbnailUbbListener implements ThumbnailUbbView.Delegate {
        /**
         * Gives code that holds only the delegate a way to reach the owning row.
         */
        public final QuestionThumbnailView view = QuestionThumbnailView.this;

        public boolean isCompact() {
            return QuestionThumbnailView.this.isCompactMode();
        }
    }
}
