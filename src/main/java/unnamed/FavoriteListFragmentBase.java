/*
 * Android fragment that lists favorite pick items, with an empty tip and a reload tip. After the
 * view is created, the reload tip starts a FavoritesToPickTask on the thread pool and the list
 * adapter is bound. showPickItems and showErrorState switch which views are visible. pickItems
 * being null marks the not-yet-loaded state, and both onRefresh and pause check it. A
 * "got.pickitem" broadcast redraws the list. Thumbnail clicks go through a delegate that turns
 * deletion off and opens a detail screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vallenix.android.t.activity.solution.FavoriteQuestionDetailActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailDeleteView;

import java.util.ArrayList;

public abstract class FavoriteListFragmentBase extends BaseFragment3 implements Pausable {

    @ViewId(com.vallenix.android.teacher.R.id.favorite_list)
    public ListView listView;

    @ViewId(com.vallenix.android.teacher.R.id.api_empty_tip)
    public EmptyTipView emptyTipView;

    @ViewId(com.vallenix.android.teacher.R.id.api_error_tip)
    public ReloadTipView reloadTipView;

    @ViewId(com.vallenix.android.teacher.R.id.bar_container)
    public LinearLayout barContainer;

    @ViewId(com.vallenix.android.teacher.R.id.bottom_bar)
    public LinearLayout bottomBarView;

    @ViewId(com.vallenix.android.teacher.R.id.list_container)
    public FrameLayout listContainer;

    public boolean loaded = false;
    public static final int INITIAL_STATE = 0;
    /**
     * Null until assigned; onRefresh then always loads, and pause saves nothing.
     */
    public ArrayList<PickItem> pickItems;
    /**
     * Looked up by the thumbnail delegate when a question is requested by id.
     */
    public QuestionPickLoader questionAdapter;
    public FavoriteSet favoriteSet;
    /**
     * Subclasses decide which favorite set this list represents.
     */
    public abstract FavoriteSet getFavoriteSet();

    public FavoriteListAdapter listAdapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(com.vallenix.android.teacher.R.layout.fragment_pick_favorite_list, viewGroup, false);
    }

    @Override
    public final void onViewCreated() {
        // Each click starts a new task on the shared pool, so repeated clicks can run loads side
        // by side.
        reloadTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FavoritesToPickTask(FavoriteListFragmentBase.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        bindAdapter();
    }

    /**
     * Replaces the list and bottom bar with the reload tip after a failed load.
     */
    public void showErrorState() {
        reloadTipView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        bottomBarView.setVisibility(View.GONE);
    }

    /**
     * Walks the session chain; a null link anywhere throws NullPointerException.
     */
    public final int getSubjectId() {
        return UserSession.getInstance().getTeacherInfo().getSubject().getId();
    }

    public class FavoriteListAdapter extends BaseListAdapter<PickItem> {

        public FavoriteListAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // Builds the thumbnail view in code; the inflater is not used.
            return new QuestionThumbnailDeleteView(context);
        }

        @Override
        public int getItemLayoutId() {
            return com.vallenix.android.teacher.R.id.adapter_question_thumbnail;
        }

        @Override
        public void bindView(int position, View itemView) {
            PickItem pickItem = (PickItem) getItem(position);
            QuestionThumbnailDeleteView view = (QuestionThumbnailDeleteView) itemView;
            // A null item leaves the reused view with whatever it showed before.
            if (pickItem != null) {
                view.setDelegate(thumbnailDelegate);
                view.bindItem(pickItem);
            }
        }

    }

    public FavoriteListAdapter createAdapter() {
        return new FavoriteListAdapter(getActivity());
    }

    /**
     * Each call creates a fresh adapter and replaces the one on the list.
     */
    public void bindAdapter() {
        listAdapter = createAdapter();
        listView.setAdapter(listAdapter);
    }

    /**
     * Hides the reload tip and shows the list container. It then shows either the list filled with
     * pickItems or the empty tip when CommonUtils3 reports the collection empty.
     */
    public void showPickItems() {
        reloadTipView.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);

        if (!CommonUtils3.isCollectionEmpty(pickItems)) {
            emptyTipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listAdapter.setItems(pickItems);
            listAdapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setTip("没有收藏", null, com.vallenix.android.teacher.R.drawable.icon_favorite_empty, null);
        }
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        // Adds "got.pickitem" to the registry from the base class, with this fragment as receiver;
        // onReceive handles it.
        BroadcastRegistry registry = super.createBroadcastRegistry();
        registry.addReceiver("got.pickitem", this);
        return registry;
    }

    public abstract void refreshFavorites();

    @Override
    public void onRefresh() {
        // already loaded and favorites unchanged: don't refresh
        if (pickItems != null && !PreferenceTables.pickKeypointTable.getBoolean("favorite.changed", false)) {
            // Skips the load when data exists and the "favorite.changed" preference is false or
            // missing.
            return;
        }
        // The changed flag is reset before the load starts, so the next refresh without new
        // changes returns early.
        PickQuestionStore.getInstance().setFavoriteChanged(false);
        (new FavoritesToPickTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void pause() {
        if (pickItems != null) {
            // Saved under the fixed draft key -1000.
            DraftStore.getInstance().savePickItems(-1000, pickItems);
        }
    }

    @Override
    public final void onReceive(Intent intent) {
        // Any other action is passed to the base class; a null action would throw
        // NullPointerException here.
        if (intent.getAction().equals("got.pickitem")) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else {
            super.onReceive(intent);
        }
    }
    /**
     * Read-only thumbnail behaviour: delete mode and canDelete are both false, so onDelete is
     * never meant to act.
     */
    public QuestionThumbnailDeleteView.DeleteDelegate thumbnailDelegate = new QuestionThumbnailDeleteView.DeleteDelegate() {

        @Override
        public boolean isDeleteMode() {
            return false;
        }

        @Override
        public boolean canDelete() {
            return false;
        }

        @Override
        public void onDelete(PickItem pickItem) {
            // do nothing
        }

        @Override
        public QuestionWithSolution getQuestion(int position) {
            // The incoming value is treated as an item id and mapped to an index before lookup.
            // The result is the first question of that item, or null when the item or its question
            // list is null.
            int index = questionAdapter.indexOfId(position);
            PickItem pickItem = (PickItem) questionAdapter.getAt(index);
            if (pickItem != null && pickItem.getQuestionWithSolutions() != null) {
                return pickItem.getQuestionWithSolutions().get(0);
            }
            return null;
        }

        @Override
        public void onPreview(PickItem pickItem) {
            // Logs the click, then opens the detail activity with the item's id under the
            // "pick_item_id" extra.
            FrogLogger2.getInstance().logClick("MyFavorite", "click");
            Activity activity = getActivity();
            int id = pickItem.getId();
            Intent intent = new Intent(activity, FavoriteQuestionDetailActivity.class);
            intent.putExtra("pick_item_id", id);
            activity.startActivity(intent);
        }
    };
}
