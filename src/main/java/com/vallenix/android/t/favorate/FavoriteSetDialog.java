/*
 * Bottom-anchored dialog that lets the user pick which favorite sets hold one favorite. originIds
 * keeps the sets it belonged to when the dialog opened and selectedIds the current picks; the
 * confirm button is enabled only while the two differ. Both sets come from the favorite table on
 * first creation and from the saved bundle after recreation. The cancel, confirm and row-click
 * handlers are separate listener classes that read and change the public fields here, and
 * onActivityResult adds a set created elsewhere to both the list and the selection.
 */
package com.vallenix.android.t.favorate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.AppConstants;
import unnamed.BaseDialogFragment3;
import unnamed.BaseListAdapter;
import unnamed.CommonUtils3;
import unnamed.BaseTable;
import unnamed.CursorMapper;
import unnamed.FavoriteTable;
import unnamed.PreferenceTables;
import unnamed.FavoriteCancelListener;
import unnamed.FavoriteSetItemClickListener;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.UserSession;
import unnamed.ViewId;

public class FavoriteSetDialog extends BaseDialogFragment3 {

    @ViewId(R.id.text_cancel)
    private TextView cancel;
    @ViewId(R.id.text_confirm)
    private TextView confirm;
    @ViewId(R.id.favorite_set_list)
    private ListView listView;
    public SetAdapter adapter;
    public int favoriteType;
    public int favoriteId;
    /**
     * Null if the arguments bundle has no "favoriteQuestionIds" entry.
     */
    public ArrayList<Integer> questionIds;
    /**
     * Index 0 is a placeholder FavoriteSet for the "create new" row; real sets follow, newest
     * update first.
     */
    public LinkedList<FavoriteSet> sets;
    /**
     * Current picks; the row-click handler and onActivityResult change this, and the save handler
     * sends it.
     */
    public HashSet<Integer> selectedIds;
    /**
     * Snapshot at open time, kept as its own set so edits to selectedIds never change it.
     */
    public HashSet<Integer> originIds;
    /**
     * Receives the save result; the save handler casts it to FavoriteFragmentListener.
     */
    public FavoriteSetDialog.Callback2 listener;

    /**
     * Maps each row of the favorite table query to its setId column.
     */
    private static final CursorMapper<Integer> SET_ID_MAPPER = new CursorMapper<Integer>() {
        @Override
        public Integer fromCursor(android.database.Cursor cursor) {
            return cursor.getInt(cursor.getColumnIndex("setId"));
        }
    };

    /**
     * The dialog argument is only null-checked; the logger returned is the shared instance.
     */
    public static FrogLogger2 getFrogLogger(FavoriteSetDialog dialog) {
        Objects.requireNonNull(dialog);
        return FrogLogger2.getInstance();
    }

    /**
     * Takes the subject from the logged-in user's info, not from the dialog.
     */
    public static int getSubjectId(FavoriteSetDialog dialog) {
        Objects.requireNonNull(dialog);
        return UserSession.getInstance().getUserInfo().getSubject().getId();
    }

    @Override
    public final void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        favoriteType = arguments.getInt("favoriteType");
        favoriteId = arguments.getInt("favoriteId");
        questionIds = arguments.getIntegerArrayList("favoriteQuestionIds");
    }

    @Override
    public final Dialog createDialog(Bundle bundle) {
        // On recreation both sets come from the bundle, so picks not yet saved survive and the
        // database is not queried again.
        if (bundle != null) {
            int[] selectedItems = bundle.getIntArray("favoriteSelectedItems");
            int[] originItems = bundle.getIntArray("favoriteOriginItems");
            selectedIds = (HashSet) CommonUtils3.toIntSet(selectedItems);
            originIds = (HashSet) CommonUtils3.toIntSet(originItems);
        } else {
            int fType = favoriteType;
            int fId = favoriteId;
            FavoriteSet defaultSet = GroupCache.defaultSet;
            // Load the ids of the sets this favorite currently belongs to
            FavoriteTable table = PreferenceTables.favoriteTable;
            Objects.requireNonNull(table);
            // Selects setId from rows whose type and id equal this favorite's type and id, giving
            // every set it is in now.
            List setIdList = table.queryList(table.selectColumn("setId", BaseTable.whereEquals("type", "id")), SET_ID_MAPPER, fType, fId);
            HashSet<Integer> set = new HashSet<>();
            // A null or empty result leaves the selection empty, and originIds then matches it.
            if (!CommonUtils3.isCollectionEmpty(setIdList)) {
                set.addAll(setIdList);
            }
            selectedIds = set;
            originIds = new HashSet();
            originIds.addAll(selectedIds);
        }
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
        dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.favorite_dialog_select_set, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDialogCreated(Dialog dialog) {
        android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        Objects.requireNonNull(UniPrefStore.getInstance());
        // The window spans the full screen width and sits at the bottom, since 80 is
        // Gravity.BOTTOM.
        layoutparams.width = AppConstants.screenWidth;
        layoutparams.gravity = 80;
        dialog.getWindow().setAttributes(layoutparams);

        sets = new LinkedList();
        // Placeholder entry rendered as the "create new" row by SetAdapter.
        sets.add(new FavoriteSet());
        List favoriteSetList = GroupCache.getFavoriteSets();
        try {
            // A failed sort is only logged, and the sets are then added in the order the cache
            // returned them.
            Collections.sort(favoriteSetList, new FavoriteSetDialog.UpdatedTimeComparator());
        } catch (Exception exception) {
            LogUtils.logException(FavoriteSetDialog.class, exception);
        }

        sets.addAll(favoriteSetList);

        adapter = new SetAdapter(getContext());
        adapter.setItems(sets);
        listView.setAdapter(adapter);
        cancel.setOnClickListener(new FavoriteCancelListener(this));
        confirm.setOnClickListener(new FavoriteSaveListener(this));
        // Measures the first row with unspecified size (0 is MeasureSpec.UNSPECIFIED) to get one
        // row's height.
        View view = adapter.getView(0, null, listView);
        view.measure(0, 0);
        android.view.ViewGroup.LayoutParams layoutparams1 = listView.getLayoutParams();
        // The list shows four and a half rows, e.g. a 96px row gives a 432px list.
        layoutparams1.height = (int) ((double) view.getMeasuredHeight() * 4.5D);
        listView.setLayoutParams(layoutparams1);
        listView.setOnItemClickListener(new FavoriteSetItemClickListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode -1 is Activity.RESULT_OK; other results are ignored.
        if (requestCode == 15 && resultCode == -1) {
            try {
                String json = intent.getStringExtra("favorite_set");
                FavoriteSet favoriteSet = JsonUtils.fromJson(json, com.vallenix.android.t.favorate.data.FavoriteSet.class);
                // A newly created set starts out selected, which also enables confirm through
                // updateConfirmButton.
                selectedIds.add(Integer.valueOf(favoriteSet.getId()));
                // Position 0 is the "create new" entry, so a new set goes right after it
                if (sets.size() < 2 || favoriteSet.getId() != sets.get(1).getId()) {
                    sets.add(1, favoriteSet);
                    adapter.setItems(sets);
                    adapter.notifyDataSetChanged();
                }
                updateConfirmButton();
            } catch (Exception exception) {
                LogUtils.logException(FavoriteSetDialog.class, exception);
            }
        }
    }

    public final void updateConfirmButton() {
        // Set equality ignores order, so picking a set and then unpicking it returns confirm to
        // disabled.
        if (selectedIds.equals(originIds)) {
            confirm.setEnabled(false);
            confirm.setTextColor(getResources().getColor(R.color.text_009));
        } else {
            confirm.setEnabled(true);
            confirm.setTextColor(getResources().getColor(R.color.text_002));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Both sets are stored as int arrays under the keys createDialog reads back.
        bundle.putIntArray("favoriteSelectedItems", CommonUtils3.toIntArray(selectedIds));
        bundle.putIntArray("favoriteOriginItems", CommonUtils3.toIntArray(originIds));
    }

    public final class SetAdapter extends BaseListAdapter<FavoriteSet> {

        public SetAdapter(Context context) {
            super(context);
        }

        @Override
        public final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
            return new SelectSetAdapterItem(context);
        }

        @Override
        public final void bindView(int i, View view) {
            FavoriteSet favoriteSet = getItem(i);
            SelectSetAdapterItem itemView = (SelectSetAdapterItem) view;
            // Row 0 is always the "create new" row; other rows are checked when their set id is in
            // selectedIds.
            if (i == 0)
                itemView.showCreateNewItem();
            else
                itemView.showSetItem(selectedIds.contains(sets.get(i).getId()), favoriteSet.getName());
        }

        @Override
        public final int getItemViewId() {
            return R.id.favorite_adapter_select_set;
        }

    }

    /**
     * Orders sets by updatedTime, newest first: for times 5 and 9, compare(5, 9) returns 1, so 9
     * sorts before 5, and equal times return 0.
     */
    public static final class UpdatedTimeComparator implements Comparator {

        @Override
        public final int compare(Object obj, Object obj1) {
            FavoriteSet favoriteSet = (FavoriteSet) obj;
            FavoriteSet favorite1 = (FavoriteSet) obj1;
            if (favorite1.getUpdatedTime() > favoriteSet.getUpdatedTime())
                return 1;
            return favorite1.getUpdatedTime() != favoriteSet.getUpdatedTime() ? -1 : 0;
        }

    }

    public interface Callback2 {
        void onDataChanged(com.vallenix.android.t.favorate.data.Favorite favorite, List<Integer> favIds, List<Integer> unfavIds);
    }

}
