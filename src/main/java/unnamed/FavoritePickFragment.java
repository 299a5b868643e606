/*
 * A favorites list where questions can be picked, with a control for switching the favorite set
 * and a bar showing how many questions are selected. Selection state lives in the DraftStore
 * singleton, keyed by pick item id. Each thumbnail's delegate reads and writes it, and pause saves
 * the current pickItems there under -1001. bindAdapter creates both bars, so it must run before
 * showPickItems, showErrorState, resume or a selection change touches them. A set switch arrives
 * as an activity result that replaces GroupCache.favoriteSet, which getFavoriteSet returns.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.favorate.SwitchFavoriteSetView;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.t.ui.SelectedCountBottomView;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailSelectView;
import com.vallenix.android.t.util.ActivityUtils;
import com.zensazo.android.common.ui.misc.SectionTitleView;

public class FavoritePickFragment extends FavoriteListFragmentBase {
    public static final int DEFAULT_FLAG = 0;

    public SelectedCountBottomView selectedCountView;
    public SwitchFavoriteSetView favoriteSetView;

    /**
     * Opens the homework preview only when at least one question is selected. The from flag comes
     * from the arguments, or DEFAULT_FLAG when there are none.
     */
    public SelectedCountBottomView.SelectedCountListener selectionListener = new SelectedCountBottomView.SelectedCountListener() {
        @Override
        public void onSelectedCountClick() {
            if (DraftStore.getInstance().getSelectedCount() > 0) {
                FrogLogger2.getInstance().logClick("Favorite", "selected");
                int fromFlag = getArguments() == null ? DEFAULT_FLAG : getArguments().getInt("from");
                ActivityUtils.startHomeworkPreview(getActivity(), fromFlag);
            }
        }
    };

    public QuestionThumbnailSelectView.SelectDelegate thumbnailSelectListener = new QuestionThumbnailSelectView.SelectDelegate() {
        @Override
        public QuestionWithSolution getQuestion(int position) {
            // Returns null when there is no adapter or the position is out of range. Otherwise it
            // returns the first QuestionWithSolution of the item, so an item holding several
            // exposes only its first.
            PickItem pickItem = listAdapter == null || position < 0 || position >= listAdapter.getCount()
                    ? null : (PickItem) listAdapter.getItem(position);
            if (pickItem != null && pickItem.getQuestionWithSolutions() != null) {
                return (QuestionWithSolution) pickItem.getQuestionWithSolutions().get(0);
            }
            return null;
        }

        @Override
        public void onSelectionChanged(PickItem pickItem, boolean isSelect) {
            FrogLogger2.getInstance().logClick("Favorite", isSelect ? "click" : "unclick");
            // DraftStore is updated first so that the list redraw and count refresh that follow
            // read the new state.
            DraftStore.getInstance().setSelected(pickItem.getId(), isSelect, pickItems);
            if (FavoritePickFragment.this.listAdapter != null) {
                FavoritePickFragment.this.listAdapter.notifyDataSetChanged();
            }
            FavoritePickFragment.this.refreshSelectedCount();
        }

        @Override
        public void onPreview(PickItem pickItem) {
            FrogLogger2.getInstance().logClick("Favorite", "view");
            // -1001 is the same key that pause uses when saving pickItems to DraftStore.
            ActivityUtils.startQuestionDetailSelect(getActivity(), -1001, pickItem.getId());
        }

        @Override
        public boolean isSelected(PickItem pickItem) {
            return DraftStore.getInstance().isSelected(pickItem.getId());
        }

        @Override
        public int getSelectedCount() {
            return DraftStore.getInstance().getCount();
        }
    };

    public SwitchFavoriteSetView.SwitchDelegate favoriteSetListener = new SwitchFavoriteSetView.SwitchDelegate() {
        @Override
        public void onSwitchFavoriteSet() {
            // FavoriteSetListActivity returns the chosen set as "switch_favorite_set" JSON.
            FrogLogger2.getInstance().logClick("Favorite", "switchSet");
            Intent intent = new Intent(getActivity(), com.vallenix.android.t.favorate.FavoriteSetListActivity.class);
            startActivityForResult(intent, 16);
        }
    };

    public final class QuestionPickAdapter extends FavoriteListAdapter {

        public QuestionPickAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            // The holder is passed with the inflated view to AppHelper.injectView and stored as
            // the view's tag, which bindView casts back.
            View view = inflater.inflate(com.vallenix.android.teacher.R.layout.adapter_question_pick_with_divider, parent, false);
            PickItemViewHolder holder = new PickItemViewHolder();
            AppHelper.injectView(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        public int getItemLayoutId() {
            return com.vallenix.android.teacher.R.id.adapter_question_pick_with_divider;
        }

        @Override
        public void bindView(int position, View convertView) {
            PickItem item = (PickItem) getItem(position);
            PickItemViewHolder holder = (PickItemViewHolder) convertView.getTag();
            // A null item leaves the recycled view showing whatever it was last bound to.
            if (item != null) {
                holder.getThumbnailSelectView().setDelegate(thumbnailSelectListener);
                holder.getThumbnailSelectView().bindItem(item);
            }
        }

        public final class PickItemViewHolder implements ViewHolder {
            @ViewId(com.vallenix.android.teacher.R.id.question_select_view)
            private QuestionThumbnailSelectView questionThumbnailSelectView;

            public QuestionThumbnailSelectView getThumbnailSelectView() {
                return questionThumbnailSelectView;
            }
        }
    }

    @Override
    public void bindAdapter() {
        SectionTitleView.addFooter(getActivity(), listView);
        super.bindAdapter();
        favoriteSetView = new SwitchFavoriteSetView(getActivity());
        favoriteSetView.setDelegate(favoriteSetListener);
        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT, so the
        // switch view spans the bar's width.
        barContainer.addView(favoriteSetView, -1, -2);
        selectedCountView = new SelectedCountBottomView(getActivity());
        selectedCountView.setDelegate(selectionListener);
        bottomBarView.addView(selectedCountView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void refreshFavorites() {
        // Only logs the subject and set ids; no reload happens here.
        FrogLogger2.getInstance().logSubjectSetEvent(getSubjectId(), favoriteSet.getId(), "Favorite");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The request code is not checked, so any successful result is
        // treated as a set switch.
        if (resultCode == -1) {
            try {
                // If parsing throws, GroupCache.favoriteSet keeps its old value and no change is
                // flagged in PickQuestionStore.
                GroupCache.favoriteSet = JsonUtils.fromJson(data.getStringExtra("switch_favorite_set"), FavoriteSet.class);
            } catch (Exception e) {
                LogUtils.logException(getActivity(), e);
                return;
            }
            PickQuestionStore.getInstance().setFavoriteChanged(true);
        }
    }

    @Override
    public void showPickItems() {
        super.showPickItems();
        favoriteSetView.setFavoriteSetName(favoriteSet.getName());
        // 8 is View.GONE and 0 is View.VISIBLE: the bottom bar is hidden for an empty list, and
        // otherwise it is shown and its count refreshed.
        if (CommonUtils3.isCollectionEmpty(pickItems)) {
            bottomBarView.setVisibility(8);
        } else {
            bottomBarView.setVisibility(0);
            refreshSelectedCount();
        }
    }

    @Override
    public void showErrorState() {
        super.showErrorState();
        favoriteSetView.setFavoriteSetName(favoriteSet.getName());
    }

    public void refreshSelectedCount() {
        // The count is written only while selectedCountView itself is VISIBLE. Hiding
        // bottomBarView does not change this view's own visibility flag.
        if (selectedCountView.getVisibility() == 0) {
            selectedCountView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
        }
    }

    @Override
    public void resume() {
        // onRefresh runs first, and then the list and the count are redrawn from the current
        // DraftStore state.
        onRefresh();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        refreshSelectedCount();
    }

    @Override
    public void pause() {
        // Nothing is saved when no items were loaded.
        if (pickItems != null) {
            DraftStore.getInstance().savePickItems(-1001, pickItems);
        }
    }

    @Override
    public FavoriteSet getFavoriteSet() {
        return GroupCache.favoriteSet;
    }

    @Override
    public FavoriteListAdapter createAdapter() {
        return new QuestionPickAdapter(getActivity());
    }
}
