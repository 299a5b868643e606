/*
 * Shows the homework draft's picked questions as a vertical list that can be reordered by
 * dragging. Long-pressing a row lifts a framed snapshot of it, and tapping a row opens the
 * question detail. The list is reloaded from DraftStore by refreshQuestions on every onResume,
 * which also restores and then clears a scroll position kept in PickQuestionStore. Deleting goes
 * through a confirm dialog: thumbnailListener opens it, and onReceive2 removes the item when the
 * dialog reports a button click, then refreshes. The screen finishes itself once DraftStore's
 * count reaches zero.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailDeleteView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;
import com.zensazo.android.common.navibar.TextBackBar;

import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.DensityUtils;
import unnamed.Dimens;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.HideProgressTask;
import unnamed.IntentRequest;
import unnamed.PrefTable;
import unnamed.ViewId;

public class HomeworkPreviewReorderActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private TextBackBar titleBar;
    @ViewId(R.id.question_list)
    private DragListView listView;
    @ViewId(R.id.reorder_tip)
    private ImageView reorderTipView;

    /**
     * Delegate shared by every row's QuestionThumbnailDeleteView; rows always show in delete mode
     * with deletion allowed.
     */
    public QuestionThumbnailDeleteView.DeleteDelegate thumbnailListener = new QuestionThumbnailDeleteView.DeleteDelegate() {
        @Override
        public QuestionWithSolution getQuestion(int position) {
            return null;
        }

        @Override
        public boolean isDeleteMode() {
            return true;
        }

        @Override
        public boolean canDelete() {
            return true;
        }

        @Override
        public void onPreview(PickItem item) {
            FrogLogger2.getInstance().logClick("Order", "view");
            ActivityUtils.startQuestionDetailDelete(
                    HomeworkPreviewReorderActivity.this,
                    item.getId(),
                    5
            );
        }

        @Override
        public void onDelete(PickItem item) {
            FrogLogger2.getInstance().logClick("Order", "delete");

            // The id travels in the dialog arguments so that onReceive2 can find the item when the
            // dialog's button broadcast comes back.
            Bundle args = new Bundle();
            args.putInt("pick_item_id", item.getId());
            List<PickItem> data = DraftStore.getInstance().getPickItems();
            // The last-question dialog is chosen only when the draft holds exactly one item and it
            // is this one. With items [7], deleting 7 picks it; with [7, 9], the plain delete
            // dialog is used.
            if (data.size() == 1 && data.get(0).getId() == item.getId()) {
                args.putInt("from", 5);
                pageDelegate.showDialog(HomeworkPreviewActivity.DeleteLastQuestionDialog.class, args);
            }
            else {
                pageDelegate.showDialog(HomeworkPreviewActivity.DeleteQuestionDialog.class, args);
            }
        }
    };


    /**
     * Floating view shown while a row is dragged; it is a little taller than the row and painted
     * with the row's own image.
     */
    public final class ReorderDragItem extends DragItem {
        public final int dragPadding = DensityUtils.dp2px(4.0f);

        public ReorderDragItem(Context context) {
            super(context, R.layout.view_reorder_drag_item);
        }

        @Override
        public final void onMeasureDragView(View clickedView, View dragView) {
            // Makes the drag view as wide as the row and as tall as the row plus dragPadding above
            // and below. A 200 px row with 4 dp at density 2 (8 px) gives 216 px. Both specs are
            // EXACTLY so the view takes precisely that size.
            int height = clickedView.getMeasuredHeight();
            height += dragPadding * 2;
            dragView.setLayoutParams(new FrameLayout.LayoutParams(clickedView.getMeasuredWidth(), height));
            dragView.measure(View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }

        @Override
        public final void onBindDragView(View clickedView, View dragView) {
            // Setting the background before drawing puts that colour into the snapshot, so the
            // lifted copy has an opaque backing.
            clickedView.setBackgroundResource(R.color.bg_023);
            Bitmap bitmap = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
            clickedView.draw(new Canvas(bitmap));


            BitmapDrawable snapshot = new BitmapDrawable(clickedView.getResources(), bitmap);
            Drawable frame = clickedView.getResources().getDrawable(R.drawable.bg_preview_drag_item);
            // Layers draw in array order, so the frame drawable sits underneath and the row
            // snapshot is painted over it.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{frame, snapshot});
            dragView.setBackgroundDrawable(layerDrawable);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_homework_preview_reorder;
    }

    public ReorderAdapter adapter;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((CheckedTextView) titleBar.rightView).setOnClickListener(null);
        // The right title button's onRightClick runs onBackPressed, so it resets the scroll record
        // and logs "finish" just as the back key does.
        TextBackBar.TextBackBarDelegateAdapter delegate = new TextBackBar.TextBackBarDelegateAdapter() {
            @Override
            public void onRightClick(CheckedTextView textView) {
                onBackPressed();
            }
        };
        titleBar.setDelegate(delegate);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setCanDragHorizontally(false);
        listView.setDragEnabled(true);
        // With no view cache, rows scrolled back into view are always rebound through
        // onBindViewHolder instead of reused unchanged.
        listView.getRecyclerView().setItemViewCacheSize(0);
        listView.setCustomDragItem(new ReorderDragItem(this));
        adapter = new ReorderAdapter();
        listView.setAdapter(adapter, false);

        // The reorder tip shows once per user: the flag is written true before the tip is made
        // visible, and a HideProgressTask is posted to run 3000 ms later.
        if (!UniPrefStore.getInstance().getUserPrefs().getBoolean("tip.homework.preview.reorder", false)) {
            PrefTable prefs = UniPrefStore.getInstance().getUserPrefs();
            prefs.ensureEditor();
            PrefTable.PrefsEditor editor = prefs.editor;
            editor.putBoolean("tip.homework.preview.reorder", true);
            editor.commit();
            reorderTipView.setVisibility(View.VISIBLE);
            reorderTipView.postDelayed(new HideProgressTask(this), 3000L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume keeps the rows in step with DraftStore whenever the screen
        // returns to the front.
        refreshQuestions();
    }

    @Override
    public final void onBackPressed() {
        // reset the saved scroll position
        Integer[] record = new Integer[]{0, 0};
        // A {0, 0} record means item 0 at offset 0, so whatever next reads the preview position
        // starts at the top of the list.
        PickQuestionStore.getInstance().setPreviewPosition(record);
        FrogLogger2.getInstance().logClick("Order", "finish");
        super.onBackPressed();
    }

    public final void refreshQuestions() {
        // An empty draft leaves nothing to reorder, so the screen closes; this also covers
        // removing the last question.
        if (DraftStore.getInstance().getCount() == 0) {
            finish();
            return;
        }
        // The null check skips the list work when this runs before onCreate has created the
        // adapter.
        if (adapter != null) {
            adapter.setItemList(DraftStore.getInstance().getPickItems());
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

            RecyclerView recyclerView = listView.getRecyclerView();
            // The record holds [adapter position, pixel offset from the top]; for example, {12,
            // -40} puts row 12 with its top 40 px above the list edge. It is cleared afterwards so
            // the restore happens only once.
            Integer[] record = PickQuestionStore.getInstance().getPreviewPosition();
            if (record != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(record[0], record[1]);
            }
            PickQuestionStore.getInstance().clearPreviewPosition();
        }
    }

    public static ImageView getReorderTipView(HomeworkPreviewReorderActivity activity) {
        return activity.reorderTipView;
    }

    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry registry = super.getOwner();
        // Subscribes to dialog button broadcasts so the delete confirmations reach onReceive2.
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public final void onReceive2(Intent intent) {
        String action = intent.getAction();
        if (action.equals("DIALOG_BUTTON_CLICKED")) {
            IntentRequest request = new IntentRequest(intent);
            // Only the two delete dialogs are handled here; other dialog clicks and every other
            // action still reach the base call at the end, which runs in all cases.
            if (request.isFrom(this, HomeworkPreviewActivity.DeleteQuestionDialog.class)
                    || request.isFrom(this, HomeworkPreviewActivity.DeleteLastQuestionDialog.class)) {
                // -1 marks a missing id. The first item with a matching id is removed and the loop
                // stops, so at most one entry goes even if ids repeat.
                int pickItemId = request.getArguments().getInt("pick_item_id", -1);
                if (pickItemId != -1) {
                    List<PickItem> pickItemList = DraftStore.getInstance().getPickItems();
                    for (int i = 0; i < pickItemList.size(); i++) {
                        PickItem item = pickItemList.get(i);
                        if (item.getId() == pickItemId) {
                            pickItemList.remove(i);
                            break;
                        }
                    }
                    refreshQuestions();
                }
            }
        }
        super.onReceive2(intent);
    }

    public final class ReorderAdapter extends DragItemAdapter<PickItem,
            ReorderAdapter.ReorderViewHolder> {

        public ReorderAdapter() {
            // Stable ids let the drag list track a row across moves by getUniqueItemId instead of
            // by position.
            setHasStableIds(true);
        }

        @Override
        public ReorderViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = new QuestionThumbnailDeleteView(HomeworkPreviewReorderActivity.this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.topMargin = Dimens.itemMargin;
            view.setLayoutParams(params);
            // The whole row is the handle that a long press drags.
            view.setId(R.id.question_delete_view);
            return new ReorderViewHolder(view);
        }

        @Override
        public long getUniqueItemId(int position) {
            // Combines id and type as id * 10 + type, so id 42 of type 1 gives 421; results stay
            // distinct between items as long as type stays within 0 to 9.
            return ((PickItem) mItemList.get(position)).getId() * 10 + ((PickItem) mItemList.get(position)).getType();
        }

        @Override
        public void onBindViewHolder(ReorderViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            PickItem pickItem = mItemList.get(position);
            QuestionThumbnailDeleteView thumbnailView = holder.thumbnailView;
            if (pickItem != null) {
                thumbnailView.setDelegate(thumbnailListener);
                thumbnailView.bindItem(pickItem);
            }
        }

        public final class ReorderViewHolder extends DragItemAdapter.ViewHolder {
            public QuestionThumbnailDeleteView thumbnailView;

            public ReorderViewHolder(View itemView) {
                // Uses the row's own id as the drag handle, matching the id set in
                // onCreateViewHolder, with dragging started by a long press.
                super(itemView, R.id.question_delete_view, true);
                this.thumbnailView = (QuestionThumbnailDeleteView) itemView;
            }

            @Override
            public final void onItemClicked(View view) {
                // A tap goes to the same delegate.onPreview used for previews, and only when both
                // a delegate and an item have been bound to the row.
                QuestionThumbnailDeleteView.DeleteDelegate delegate = thumbnailView.delegate;
                if (delegate != null) {
                    PickItem item = thumbnailView.item;
                    if (item != null) {
                        delegate.onPreview(item);
                    }
                }
            }
        }
    }

    @Override
    public final String getPageName() {
        return "Order";
    }
}
