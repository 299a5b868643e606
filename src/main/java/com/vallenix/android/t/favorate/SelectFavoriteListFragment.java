/*
 * Shows the favorites of one set and lets the user remove some of them, on top of
 * FavoriteListFragmentBase, which supplies pickItems, the list, the bar containers and
 * favoriteSet. The host supplies the set through FragmentHost. In LOOK mode the bottom bar is
 * hidden and the top bar offers an edit action. In MANAGE mode each row shows a selection mark
 * kept in selectedFlags, aligned by index with pickItems and counted in selectedCount. Removing
 * sends the selected question and material ids to the server and, on success, drops them locally
 * and returns to LOOK through showPickItems, which rebuilds the bars from the current state.
 */
package com.vallenix.android.t.favorate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.solution.FavoriteQuestionDetailActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.favorate.data.Favorite;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;
import com.zensazo.android.common.ui.misc.Divider;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.DeleteFavoritesInSetApi;
import unnamed.Dimens;
import unnamed.FavoriteListFragmentBase;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.LegacyBaseActivity;
import unnamed.PreferenceTables;
import unnamed.ApiTask;
import unnamed.UserSession;
import unnamed.ViewId;

public class SelectFavoriteListFragment extends FavoriteListFragmentBase {

    /**
     * Source of the displayed set. It must be set before getFavoriteSet is called.
     */
    public FragmentHost host;
    public FavoriteSetInfoView setInfoView;

    public SelectAllAndDeleteBar selectAllAndDeleteBar;
    public FavoriteBar favoriteBar;

    public static final int ZERO_INDEX = 0;

    /**
     * One flag per entry of pickItems, at the same index. showPickItems rebuilds the list whenever
     * the sizes differ, which also clears every selection.
     */
    public ArrayList<Boolean> selectedFlags;
    /**
     * Count of true entries in selectedFlags. The select-all, deselect-all and per-row handlers
     * update it by hand; it is never recounted.
     */
    public int selectedCount = ZERO_INDEX;

    public enum FavoriteShowStatus{
        LOOK,
        MANAGE,
    }

    /**
     * Switched to MANAGE by the top bar's right button, and back to LOOK after a successful
     * removal.
     */
    public FavoriteShowStatus showStatus = FavoriteShowStatus.LOOK;

    @Override
    public final void showErrorState() {
        super.showErrorState();
        // Refreshes the top bar after an error so the right action matches the current, possibly
        // empty, pickItems.
        updateBar();
    }

    @Override
    public final FavoriteSet getFavoriteSet() {
        return host.getFavoriteSet();
    }

    @Override
    public void resume() {
        // Reloads only when the favorites changed while paused (see onRefresh).
        onRefresh();
    }


    @Override
    public final void bindAdapter() {
        favoriteBar = new FavoriteBar(getActivity());
        favoriteBar.setTitle(R.string.favorite_set);
        favoriteBar.setDelegate(backBarDelegate);
        barContainer.addView(favoriteBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.barHeight));

        setInfoView = new FavoriteSetInfoView(getActivity());

        listView.addHeaderView(setInfoView);
        SectionTitleView.addHeader(getActivity(), listView);
        super.bindAdapter();

        Divider divider = new Divider(getActivity());
        bottomBarView.addView(divider,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,AppConstants.dividerHeight));
        // The bottom bar holds the select-all check box and the remove button. Its actions go to
        // selectAllDelegate.
        selectAllAndDeleteBar = new SelectAllAndDeleteBar(getActivity());
        selectAllAndDeleteBar.setDeleteButtonText(getString(R.string.remove));
        selectAllAndDeleteBar.setDelegate(selectAllDelegate);
        bottomBarView.addView(selectAllAndDeleteBar,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void refreshFavorites() {
        // Only logs an event with the subject and set ids; it loads nothing.
        FrogLogger2.getInstance().logSubjectSetEvent(getSubjectId(), favoriteSet.getId(), "FavoriteDetail");
    }

    @Override
    public final void showPickItems() {
        super.showPickItems();

        // Rebuilds the flags as all false when they are missing or the item count changed. For
        // example, 5 items with 3 flags gives 5 new false flags. An unchanged count keeps the
        // current selections.
        if(pickItems != null &&
                (selectedFlags == null || pickItems.size() != selectedFlags.size())){
            selectedFlags = new ArrayList<Boolean>();
            for(int i = ZERO_INDEX ;i < pickItems.size();i++){
                selectedFlags.add(false);
            }
        }
        updateBar();

        // The views below need an Activity, so they are built only while getActivity is non-null.
        if (getActivity() != null) {
            // With no items, a new info view with count 0 and a divider go into the top bar
            // container. Otherwise the list header shows the name, creation time and item count.
            if (CommonUtils3.isCollectionEmpty(pickItems)) {
                FavoriteSetInfoView favoriteSetInfoView = new FavoriteSetInfoView(getActivity());
                favoriteSetInfoView.setName(favoriteSet.getName());
                favoriteSetInfoView.setTimeAndCount(favoriteSet.getCreatedTime(), 0);
                barContainer.addView(favoriteSetInfoView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                barContainer.addView(new Divider(getActivity()), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, AppConstants.dividerHeight));
            } else {
                setInfoView.setName(favoriteSet.getName());
                setInfoView.setTimeAndCount(favoriteSet.getCreatedTime(), pickItems.size());
            }
        }

        // The bottom bar shows only in MANAGE. With no items the select-all box is disabled, since
        // there is nothing to select.
        if(showStatus == FavoriteShowStatus.LOOK){
            bottomBarView.setVisibility(View.GONE);
        }else{
            bottomBarView.setVisibility(View.VISIBLE);
            if(pickItems == null || CommonUtils3.isCollectionEmpty(pickItems)){
                selectAllAndDeleteBar.setSelectCheckBoxEnable(false);
            }
        }

    }

    /**
     * Sets the top bar for the current mode. LOOK shows a back arrow and enables the right action
     * only when there are items. MANAGE removes the back icon, shows a left text and clears the
     * right text.
     */
    public final void updateBar(){
        favoriteBar.setTitle(R.string.favorite_set);
        switch (showStatus){
            case LOOK:
                favoriteBar.setLeftDrawableId(R.drawable.selector_bar_item_back);
                favoriteBar.setLeftText("");
                if(!CommonUtils3.isCollectionEmpty(pickItems)){
                    favoriteBar.setRightEnabled(true);
                    favoriteBar.setRightText("编辑");
                }else{
                    favoriteBar.setRightEnabled(false);
                }
                break;
            case MANAGE:
                favoriteBar.setLeftDrawableId(0);
                favoriteBar.setLeftText("取消");
                favoriteBar.setRightText("");
                break;
        }

    }

    public TextBackBar.TextBackBarDelegateAdapter backBarDelegate = new TextBackBar.TextBackBarDelegateAdapter(){
        @Override
        public void onRightClick(CheckedTextView textView) {
            // Right clicks in MANAGE are ignored. In LOOK a click logs an edit event, switches
            // mode and rebuilds through showPickItems, which then shows the bottom bar.
            if(showStatus == FavoriteShowStatus.LOOK){
                FrogLogger2.getInstance().logFavoriteDetailClick(getSubjectId(), favoriteSet.getId(), "edit");
                showStatus = FavoriteShowStatus.MANAGE;
                showPickItems();
            }
        }
    };

    public SelectAllAndDeleteBar.Delegate selectAllDelegate = new SelectAllAndDeleteBar.Delegate(){
        @Override
        public void onSelectAll() {
            // Sets every flag and sets the count to pickItems.size(), relying on showPickItems to
            // keep flags and items the same length.
            for(int i = ZERO_INDEX;i < selectedFlags.size() ;i++){
                selectedFlags.set(i,true);
            }
            selectedCount = pickItems.size();
            selectAllAndDeleteBar.setNumOfSelected(selectedCount);
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeselectAll() {
            // Returns early on a null or empty list, leaving the count and the bar unchanged.
            if (pickItems == null || pickItems.size() <= 0) {
                return;
            }
            for (int i = ZERO_INDEX; i < selectedFlags.size(); i++) {
                if (selectedFlags.get(i)) {
                    selectedFlags.set(i, false);
                }
            }
            selectedCount = ZERO_INDEX;
            selectAllAndDeleteBar.setNumOfSelected(selectedCount);
            selectAllAndDeleteBar.setSelectCheckBoxChecked(false);
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDelete() {
            List<Integer>questionIds = new ArrayList<Integer>();
            List<Integer>meterialIds = new ArrayList<Integer>();
            // Splits the selected rows by type. A question row adds all its question ids, since
            // one row can hold several. A material row adds its single material id. Rows of other
            // types are skipped.
            for(int i = ZERO_INDEX;i < selectedFlags.size();i++){
                if(!selectedFlags.get(i)){
                    continue;
                }
                if(pickItems.get(i).getType() == PickItem.TYPE_QUESTION){
                    questionIds.addAll(pickItems.get(i).getQuestionIds());
                }else if(pickItems.get(i).getType() == PickItem.TYPE_MATERIAL){
                    meterialIds.add(pickItems.get(i).getMaterialId());
                }
            }
            // The request carries the user's phase id, the subject id, the set id and both id
            // lists. The callbacks below run when the server answers.
            new DeleteFavoritesInSetApi(UserSession.getInstance().getUserInfo().getPhase().getId(), getSubjectId(), favoriteSet.getId(), questionIds, meterialIds){
                @Override
                public final void onFailed(ApiException exception) {
                    super.onFailed(exception);
                    CommonUtils4.showToastResStyled(R.string.api_error_tip, false);
                }

                @Override
                public final void onSuccess(Object data) {
                    super.onSuccess(data);
                    FrogLogger2.getInstance().logFavoriteDetailClick(SelectFavoriteListFragment.this.getSubjectId(), favoriteSet.getId(), "delete");
                    int size = pickItems.size();
                    // Runs backwards so removals do not shift indexes still to check. Both lists
                    // lose the same index to stay aligned.
                    for (int i = size - 1; i >= ZERO_INDEX; i--) {
                        if(selectedFlags.get(i)){
                            selectedFlags.remove(i);
                            pickItems.remove(i);
                        }

                    }
                    // Remove the deleted favorites from the local store and touch the set's update time
                    int setId = favoriteSet.getId();
                    for (Integer questionId : questionIds) {
                        PreferenceTables.favoriteTable.deleteFavorite(Favorite.TYPE_QUESTION, questionId, setId);
                    }
                    for (Integer materialId : meterialIds) {
                        PreferenceTables.favoriteTable.deleteFavorite(Favorite.TYPE_MATERIAL, materialId, setId);
                    }
                    FavoriteSet updatedSet = PreferenceTables.favoriteSetTable.getFavoriteSet(setId, GroupCache.getPhaseId(), GroupCache.getSubjectId());
                    updatedSet.setUpdatedTime(UniMemStore.getInstance().getServerTime());
                    PreferenceTables.favoriteSetTable.save(updatedSet);
                    // Resets the count and mode. onDeselectAll unchecks the select-all box, or
                    // returns at once if every item was removed. showPickItems then rebuilds the
                    // flags, bars and info views for LOOK.
                    selectedCount = ZERO_INDEX;
                    showStatus = FavoriteShowStatus.LOOK;
                    selectAllDelegate.onDeselectAll();
                    showPickItems();
                }

                @Override
                public final Class<? extends ApiTask> getLoadingClass() {
                    return LegacyBaseActivity.class;
                }
            }.call(getYtkActivity());
        }
    };

    /**
     * Handed to each row's FavoriteSelectView. It exposes the mode and the selection state, and
     * receives selection toggles and preview taps.
     */
    public FavoriteSelectView.ShowStatusProvider selectViewDelegate = new FavoriteSelectView.ShowStatusProvider(){

        @Override
        public FavoriteShowStatus getShowStatus() {
            return SelectFavoriteListFragment.this.showStatus;
        }

        @Override
        public boolean isSelected(PickItem item) {
            // Finds the flag at the item's index in pickItems, so the item must be in the list;
            // indexOf gives -1 otherwise and get(-1) throws.
            return selectedFlags.get(pickItems.indexOf(item));
        }

        @Override
        public void onSelectionChanged(PickItem item, boolean selected) {
            // Ignores the selected argument and flips the stored flag. It also keeps the
            // select-all box in step: with 4 items and 3 selected, selecting the fourth raises the
            // count to 4 and checks the box, and deselecting from 4 unchecks it.
            int index = pickItems.indexOf(item);
            boolean origin = selectedFlags.get(index);
            if(origin){
                if(selectedCount == pickItems.size()){
                    selectAllAndDeleteBar.setSelectCheckBoxChecked(false);
                }
                selectedCount--;
            }else{
                if(selectedCount == pickItems.size() - 1){
                    selectAllAndDeleteBar.setSelectCheckBoxChecked(true);
                }
                selectedCount ++;
            }
            selectedFlags.set(index, !origin);
            selectAllAndDeleteBar.setNumOfSelected(selectedCount);
        }

        @Override
        public void onPreview(PickItem item) {
            FrogLogger2.getInstance().logFavoriteDetailClick(getSubjectId(), favoriteSet.getId(), "click");
            Activity activity = getActivity();
            Intent intent = new Intent(activity, FavoriteQuestionDetailActivity.class);
            // Only the item's id is passed, as the pick_item_id extra.
            intent.putExtra("pick_item_id", item.getId());
            activity.startActivity(intent);
        }

        @Override
        public int getSelectedCount() {
            return -1;
        }

        @Override
        public QuestionWithSolution getQuestion(int groupPosition) {
            // Turns the argument into a position with questionAdapter.indexOfId. It then returns
            // the first QuestionWithSolution of that item, or null when the item or its list is
            // missing.
            groupPosition = questionAdapter.indexOfId(groupPosition);
            PickItem item = questionAdapter.getAt(groupPosition);
            QuestionWithSolution questionWithSolution = null;
            if(item != null && item.getQuestionWithSolutions() != null){
                questionWithSolution = item.getQuestionWithSolutions().get(0);
            }
            return questionWithSolution;
        }

    };

    /**
     * Adapter whose rows are FavoriteSelectView items wired to selectViewDelegate.
     */
    public final class FavoriteAdapter extends FavoriteListAdapter{

        public FavoriteAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getItemLayoutId() {
            return R.id.adapter_favorite_select_with_divider;
        }

        @Override
        public final View createItemView(LayoutInflater inflater, ViewGroup parent) {
            // The holder is stored as the view's tag, and bindView reads it back to reach the
            // injected FavoriteSelectView.
            View view = inflater.inflate(R.layout.adapter_favorite_select_with_divider, parent, false);
            ViewHolder holder = new ViewHolder();
            AppHelper.injectView(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        public final void bindView(int position, View view) {
            PickItem item = (PickItem) getItem(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // A null item leaves the recycled view as it was.
            if (item != null) {
                holder.favoriteSelectView.setDelegate(selectViewDelegate);
                holder.favoriteSelectView.bindItem(item);
            }
        }

        public final class ViewHolder implements unnamed.ViewHolder {

            @ViewId(R.id.favorite_select_view)
            private FavoriteSelectView favoriteSelectView;
        }

    }

    @Override
    public final FavoriteListAdapter createAdapter() {
        return new FavoriteAdapter(getActivity());
    }

    public interface FragmentHost {

        FavoriteSet getFavoriteSet();

    }

}
