/*
 * Shows a grid of id/name child items, highlights the one whose id equals the selected id, and on
 * a tap posts the tapped id as the user's outline setting. bindItems stores the list and the
 * selected id, installs a new ChildItemAdapter that reads both fields, and then attaches the click
 * handler. The handler casts the supplied listener to OutlineTextbookSettingSelectListener and
 * takes the activity, group adapter and group position from it. It uses them to build a
 * UserSetting, show a dialog and send the request with OutlineTextbookSettingCallback.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.vallenix.android.t.activity.homework.OutlineTextbookSettingActivity;
import com.vallenix.android.t.activity.homework.OutlineTextbookSettingCallback;
import com.vallenix.android.t.api.homework.OutlineApis;
import com.vallenix.android.t.data.homework.Outline;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.data.preview.IdName;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import java.util.List;

import unnamed.AppHelper;
import unnamed.ApiCall;
import unnamed.BaseTipDialog;
import unnamed.OutlineTextbookSettingSelectListener;
import unnamed.ViewId;

public class OutlineChildItemContainerView extends YtkLinearLayout {

    @ViewId(R.id.grid_view)
    private NoScrollGridView gridView;

    /**
     * Read by ChildItemAdapter on every getCount, getItem and getView call, and replaced on each
     * bindItems call.
     */
    public List<IdName> itemList;
    /**
     * Compared with each item's id in getView; exactly the matching cells are highlighted, and
     * none if no id matches.
     */
    public int selectedId;

    public OutlineChildItemContainerView(Context context) {
        super(context);
    }

    public OutlineChildItemContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineChildItemContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.outline_view_child_item_container, this);
        AppHelper.injectView(this, this);
    }

    /**
     * A new adapter is built on each call, so rebinding replaces the grid contents instead of
     * notifying the old adapter.
     */
    private void setupGrid() {
        gridView.setAdapter(new ChildItemAdapter());
    }

    public void bindItems(final List<IdName> items, int selectedId,
            final ChildItemSelectListener listener) {
        this.itemList = items;
        this.selectedId = selectedId;
        setupGrid();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items is the same list just stored in itemList, so the clicked position indexes
                // the same entry the adapter drew.
                int filterId = items.get(position).getId();
                // The cast requires the caller to pass an OutlineTextbookSettingSelectListener;
                // any other ChildItemSelectListener fails here with ClassCastException.
                OutlineTextbookSettingSelectListener selectListener = (OutlineTextbookSettingSelectListener) listener;
                OutlineTextbookSettingActivity activity = selectListener.activity;
                OutlineTextbookSettingActivity.OutlineAdapter adapter = selectListener.adapter;
                int groupPosition = selectListener.groupPosition;
                // Save the picked child as the user's outline setting
                UserSetting setting = new UserSetting();
                Outline group = adapter.getGroup(groupPosition);
                // When the group adapter returns no group at groupPosition, outline id 0 is sent.
                setting.setOutlineId(group != null ? group.getId() : 0);
                setting.setFilterId(filterId);
                setting.setType(1);
                // The dialog is shown before the request is sent, and the callback is built with
                // the same activity that issues the call.
                activity.contextDelegate.showDialog(BaseTipDialog.class);
                ApiCall call = OutlineApis.INSTANCE.buildPostUserSetting(setting);
                call.call(activity, new OutlineTextbookSettingCallback(activity));
            }
        });
    }

    @Override
    public void onSent() {
        getThemePlugin().setBackground(getContext(), this, R.color.ytkui_bg_window);
    }

    /**
     * An inner class, so it reads the container's current itemList and selectedId each time a cell
     * is drawn.
     */
    public final class ChildItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not the IdName ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OutlineChildItemView view;
            // A recycled convertView is cast back, relying on the grid only returning views this
            // adapter created.
            if (convertView == null) {
                view = new OutlineChildItemView(getContext());
            } else {
                view = (OutlineChildItemView) convertView;
            }
            view.bindData(itemList.get(position).getName(), itemList.get(position).getId() == selectedId);
            return view;
        }
    }

    /**
     * Declares no methods; the click handler needs the concrete
     * OutlineTextbookSettingSelectListener.
     */
    public interface ChildItemSelectListener {
    }
}
