/*
 * Shows the user's favorite sets in a swipe-menu list and runs it in one of three modes taken from
 * the launching intent: browse, multi-select for deletion, or pick one set to return to the
 * caller. onResume reloads the sets from GroupCache, sorts them by updated time and rebuilds
 * checkedStates, a list of flags kept index-for-index with favoriteSets, together with
 * selectedCount. Row clicks go through onFavoriteSetClick, which acts on the current mode. Delete
 * confirmation arrives as a dialog broadcast in onReceive2, which gathers the checked ids. Any
 * change to showStatus must be followed by refreshBars so the title bar, the select-all bar and
 * the rows match the mode.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.baoyz.swipemenulistview.SwipeMenuItemView;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AlertDialogFragment;
import unnamed.BaseListAdapter;
import unnamed.BroadcastRegistry;
import unnamed.CreateFavoriteClickListener;
import unnamed.FavoriteItemClickListener;
import unnamed.FavoriteSetMenuCreator;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.ViewId;

public class FavoriteSetListActivity extends BaseActivity {

    public enum FavoriteSetShowStatus {
        LOOK,
        MANAGE,
        SWITCH
    }

    @ViewId(R.id.favorite_set_list)
    private SwipeMenuListView listView;
    @ViewId(R.id.favorite_bar)
    private FavoriteBar favoriteBarView;
    @ViewId(R.id.select_and_delete_bar)
    private SelectAllAndDeleteBar selectAllAndDeleteBarView;
    /**
     * Replaced with a new list on every onResume, so checkedStates and selectedCount must be
     * rebuilt each time to keep the same length and indices.
     */
    public ArrayList<FavoriteSet> favoriteSets = new ArrayList<FavoriteSet>();
    public FavoriteSetAdapter adapter;
    public AddFavoriteSetView addView;
    /**
     * Boolean flags stored in a raw list, one per entry of favoriteSets at the same index; values
     * are cast back to boolean when read.
     */
    public ArrayList checkedStates;
    public FavoriteSetShowStatus showStatus;
    /**
     * Counts only checked non-default sets, so its largest value is favoriteSets.size() - 1 when
     * exactly one default set exists.
     */
    public int selectedCount = 0;

    /**
     * A set with id 0 is treated as the default set; it can't be checked in manage mode and is
     * never sent for deletion.
     */
    public final boolean isDefaultSet(FavoriteSet favoriteSet) {
        return (favoriteSet.getId() == 0);
    }

    public static boolean isDefaultFavoriteSet(FavoriteSetListActivity activity, FavoriteSet favoriteSet) {
        return favoriteSet.getId() == 0;
    }

    @Override
    public final void onBackPressed() {
        // In manage mode, back leaves manage mode and stays on the screen instead of closing it.
        if (showStatus == FavoriteSetShowStatus.MANAGE) {
            exitManageMode();
        } else {
            FrogLogger2.getInstance().logClick("MyFavoriteCollection", "back");
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any missing or unexpected extra falls through to SWITCH, so a caller that passes nothing
        // gets the picker behaviour.
        FavoriteSetShowStatus status =
                (FavoriteSetShowStatus) getIntent().getSerializableExtra("favorite_set_show_status");
        if (status == FavoriteSetShowStatus.LOOK) {
            showStatus = FavoriteSetShowStatus.LOOK;
        } else if (status == FavoriteSetShowStatus.MANAGE) {
            showStatus = FavoriteSetShowStatus.MANAGE;
        } else {
            showStatus = FavoriteSetShowStatus.SWITCH;
        }
        adapter = new FavoriteSetAdapter(this);
        addView = new AddFavoriteSetView(this);
        addView.setOnClickListener(new CreateFavoriteClickListener(this));
        // The footer must be added before setAdapter; the add-set row is disabled while in manage
        // mode.
        listView.addFooterView(addView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        listView.setSwipeMenuListViewDelegate(new FavoriteSetSwipeFilter(this));
        FavoriteSetMenuCreator creator = new FavoriteSetMenuCreator(this);
        listView.setMenuCreator(creator);
        FavoriteSetMenuClickListener menuListener = new FavoriteSetMenuClickListener(this);
        listView.setOnMenuItemClickListener(menuListener);
        favoriteBarView.setDelegate(barListener);
        selectAllAndDeleteBarView.setDeleteButtonText(getString(R.string.delete));
        selectAllAndDeleteBarView.setDelegate(selectAllListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If the cache can't be loaded the activity is finished and nothing below runs, so
            // favoriteSets keeps its earlier contents.
            GroupCache.ensureLoaded();
        } catch (Exception e) {
            LogUtils.logException(FavoriteSetListActivity.class, e);
            finish();
            refreshBars();
            return;
        }
        favoriteSets = new ArrayList<FavoriteSet>();
        favoriteSets.addAll(GroupCache.getFavoriteSets());
        // Sorting happens before the flags are built, so index i in checkedStates always refers to
        // the sorted position i.
        Collections.sort(favoriteSets, new FavoriteSetDialog.UpdatedTimeComparator());
        adapter.setItems(favoriteSets);
        checkedStates = new ArrayList();
        for (int i = 0; i < favoriteSets.size(); ++i) {
            checkedStates.add(false);
        }
        // Selection is cleared on every resume, so returning from another screen drops any checks
        // made earlier.
        selectedCount = 0;
        selectAllAndDeleteBarView.setNumOfSelected(selectedCount);
        selectAllAndDeleteBarView.setSelectCheckBoxChecked(false);
        refreshBars();
    }

    /**
     * position is used directly as an index into favoriteSets and checkedStates; the footer row is
     * assumed to be handled by its own click listener.
     */
    public static void onFavoriteSetClick(FavoriteSetListActivity activity, View view, int position) {
        switch (activity.showStatus) {
            case LOOK: {
                FavoriteSet favoriteSet = activity.favoriteSets.get(position);
                FrogLogger2.getInstance().logClick("MyFavoriteCollection", "click");
                Intent intent = new Intent(activity, FavoriteListActivity.class);
                intent.putExtra("favorite_set", favoriteSet.writeJson());
                // The chosen set is passed to the detail screen as JSON in the "favorite_set"
                // extra.
                activity.startActivityForResult(intent, 17);
                break;
            }
            case MANAGE:
                // Clicks on the default set are ignored here, so it can never be counted in
                // selectedCount.
                if (!activity.isDefaultSet(activity.favoriteSets.get(position))) {
                    FavoriteSetAdapterItem contentView =
                            (FavoriteSetAdapterItem) ((SwipeMenuItemView) view).getContentView();
                    contentView.toggle();
                    // The row view and the stored flag are flipped together so that later adapter
                    // rebinds and the delete step see the same state.
                    activity.checkedStates.set(position, !(boolean) activity.checkedStates.get(position));
                    if (contentView.isChecked()) {
                        // With 4 sets (one default), checking the third non-default set raises the
                        // count to 3, which equals 4 - 1, so the select-all box becomes checked.
                        if (++activity.selectedCount == activity.favoriteSets.size() - 1) {
                            activity.selectAllAndDeleteBarView.setSelectCheckBoxChecked(true);
                        }
                    } else {
                        // The comparison runs before the decrement: going from 3 of 3 down to 2 is
                        // the case that must clear the select-all box.
                        if (activity.selectedCount == activity.favoriteSets.size() - 1) {
                            activity.selectAllAndDeleteBarView.setSelectCheckBoxChecked(false);
                        }
                        activity.selectedCount--;
                    }
                    activity.selectAllAndDeleteBarView.setNumOfSelected(activity.selectedCount);
                }
                break;
            case SWITCH: {
                FavoriteSet favoriteSet = activity.favoriteSets.get(position);
                Intent intent = new Intent();
                // The selected set is returned to the caller as JSON under "switch_favorite_set"
                // with RESULT_OK.
                intent.putExtra("switch_favorite_set", JsonUtils.toJson(favoriteSet));
                activity.setResult(RESULT_OK, intent);
                // showStatus is SWITCH here, so this reaches the normal back path, which logs the
                // click and finishes the activity with the result just set.
                activity.onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    public static class DeleteFavoriteSetDialog extends AlertDialogFragment {
        @Override
        public String getTitle() {
            return getResString(R.string.delete_favorite_set);
        }

        @Override
        public String getNegativeText() {
            return getResString(R.string.delete);
        }
    }

    // bar right button click listener
    public TextBackBar.TextBackBarDelegateAdapter barListener = new TextBackBar.TextBackBarDelegateAdapter() {
        @Override
        public void onRightClick(CheckedTextView t) {
            // The right button only enters manage mode from browse mode; in the other modes it has
            // no text and does nothing.
            if (showStatus == FavoriteSetShowStatus.LOOK) {
                FrogLogger2.getInstance().logClick("MyFavoriteCollection", "edit");
                enterManageMode(FavoriteSetListActivity.this);
            }
        }
    };

    public static SelectAllAndDeleteBar getSelectAllBar(FavoriteSetListActivity activity) {
        return activity.selectAllAndDeleteBarView;
    }

    public static void enterManageMode(FavoriteSetListActivity activity) {
        activity.showStatus = FavoriteSetShowStatus.MANAGE;
        // With a single set there is nothing selectable, so select-all is disabled.
        if (activity.favoriteSets.size() == 1) {
            activity.selectAllAndDeleteBarView.setSelectCheckBoxEnable(false);
        } else {
            activity.selectAllAndDeleteBarView.setSelectCheckBoxEnable(true);
        }
        activity.addView.setEnabled(false);
        activity.refreshBars();
    }

    public final void exitManageMode() {
        showStatus = FavoriteSetShowStatus.LOOK;
        // Deselecting also resets the counter, the delete label and the select-all box; it is
        // skipped when nothing was checked.
        if (selectedCount > 0) {
            selectAllListener.onDeselectAll();
        }
        addView.setEnabled(true);
        refreshBars();
    }

    // delegate for favorite set adapter items
    public FavoriteSetAdapterItem.Delegate itemListener = new FavoriteSetItemDelegate(this);

    public static final class FavoriteSetItemDelegate implements FavoriteSetAdapterItem.Delegate {
        public final FavoriteSetListActivity activity;

        public FavoriteSetItemDelegate(FavoriteSetListActivity activity) {
            this.activity = activity;
        }
    }

    // select all and delete button on click listener
    public SelectAllAndDeleteBar.Delegate selectAllListener = new SelectAllAndDeleteBar.Delegate() {
        @Override
        public void onSelectAll() {
            for (int i = 0; i < checkedStates.size(); ++i) {
                checkedStates.set(i, true);
            }
            // Every flag is set, including the default set's, but the count leaves one out for the
            // default set; the delete step skips the default set by id.
            selectedCount = favoriteSets.size() - 1;
            selectAllAndDeleteBarView.setNumOfSelected(selectedCount);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDeselectAll() {
            for (int i = 0; i < checkedStates.size(); ++i) {
                if ((boolean) checkedStates.get(i) == true) {
                    checkedStates.set(i, false);
                }
            }
            selectedCount = 0;
            selectAllAndDeleteBarView.setNumOfSelected(selectedCount);
            selectAllAndDeleteBarView.setSelectCheckBoxChecked(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDelete() {
            // Deletion only starts after the user confirms; the answer comes back as a broadcast
            // handled in onReceive2.
            pageDelegate.showDialog(DeleteFavoriteSetDialog.class);
        }
    };

    @Override
    public BroadcastRegistry getBroadcastRegistry() {
        BroadcastRegistry registry = super.getBroadcastRegistry();
        // Both dialog outcomes are registered so the activity hears the confirmation and the
        // cancel for the delete dialog.
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        registry.addReceiver("DIALOG_CANCELED", this);
        return registry;
    }

    @Override
    public void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED") || intent.getAction().equals("DIALOG_CANCELED")) {
            boolean myDialog = false;
            // A broadcast counts only when it names the delete dialog class and carries this
            // activity's hash code, so dialogs shown by other screens or instances are ignored.
            if (DeleteFavoriteSetDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                    && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                myDialog = true;
            }
            if (myDialog) {
                if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
                    ArrayList<Integer> toDeleteIds = new ArrayList<Integer>();
                    // checkedStates and favoriteSets share indices, so a checked index maps
                    // straight to the set whose id is collected.
                    for (int i = 0; i < favoriteSets.size(); ++i) {
                        if ((boolean) checkedStates.get(i) == true) {
                            if (!(isDefaultSet(favoriteSets.get(i)))) {
                                toDeleteIds.add(favoriteSets.get(i).getId());
                            }
                        }
                    }
                    // The ids, possibly an empty list, are handed to FavoriteSetDeleteCallback,
                    // which runs against this activity.
                    FavoriteSetDeleteCallback callback = new FavoriteSetDeleteCallback(this, toDeleteIds);
                    callback.execute(this);
                } else {
                    // On cancel, flags are cleared only if manage mode has already been left; in
                    // manage mode the checks stay for another try.
                    if (showStatus == FavoriteSetShowStatus.LOOK) {
                        for (int i = 0; i < checkedStates.size(); ++i) {
                            if ((boolean) checkedStates.get(i) == true) {
                                checkedStates.set(i, false);
                            }
                        }
                    }
                }
            }
        } else {
            super.onReceive2(intent);
        }
    }

    public final void refreshBars() {
        switch (showStatus) {
            case LOOK:
                favoriteBarView.setLeftDrawableId(R.drawable.selector_bar_item_back);
                favoriteBarView.setLeftText("");
                // The edit label and button appear only when there is more than one set, because a
                // lone set leaves nothing that can be selected.
                if (favoriteSets.size() > 1) {
                    favoriteBarView.setRightEnabled(true);
                    favoriteBarView.setRightText("编辑");
                } else {
                    favoriteBarView.setRightText("");
                    favoriteBarView.setRightEnabled(false);
                }
                break;
            case MANAGE:
                // In manage mode the back icon is removed and the left side shows a cancel label
                // instead.
                favoriteBarView.setLeftDrawableId(0);
                favoriteBarView.setLeftText("取消");
                favoriteBarView.setRightText("");
                break;
            case SWITCH:
                favoriteBarView.setLeftDrawableId(R.drawable.selector_bar_item_back);
                favoriteBarView.setLeftText("");
                favoriteBarView.setRightText("");
        }
        switch (showStatus) {
            case LOOK:
                selectAllAndDeleteBarView.setVisibility(View.GONE);
                break;
            case MANAGE:
                selectAllAndDeleteBarView.setVisibility(View.VISIBLE);
                break;
            case SWITCH:
                selectAllAndDeleteBarView.setVisibility(View.GONE);
                break;
        }
        // Rows are rebound at the end so their checked and mode-specific look follows the new mode
        // and flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.favorite_activity_set;
    }

    @Override
    public String getPageName() {
        return "MyFavoriteCollection";
    }

    // adapter
    public final class FavoriteSetAdapter extends BaseListAdapter<FavoriteSet> {

        public FavoriteSetAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewId() {
            return R.id.favorite_adapter_set;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // The inflater is not used; each row is a FavoriteSetAdapterItem built in code.
            return new FavoriteSetAdapterItem(context);
        }

        @Override
        public void bindView(int position, View convertView) {
            FavoriteSet favoriteSet = (FavoriteSet) getItem(position);
            FavoriteSetAdapterItem setView = (FavoriteSetAdapterItem) convertView;
            // The delegate is set again on every bind because row views are recycled between
            // positions.
            setView.setDelegate(itemListener);
            // A null item leaves the recycled row showing whatever it was last bound to.
            if (favoriteSet != null) {
                setView.bindFavoriteSet(favoriteSet);
            }
        }
    }
}
