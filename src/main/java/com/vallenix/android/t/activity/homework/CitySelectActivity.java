/*
 * Lists the cities of one province for the teacher's phase and saves a tapped entry as the
 * teacher's school setting. init parses the province from the intent and fills the list through
 * CitySelectCallback. A tap on a non-section row posts a SchoolOutlineRequest whose response goes
 * to UserSettingCallback.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.api.homework.OutlineApis;
import com.vallenix.android.t.data.Province;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.homework.SchoolOutlineRequest;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.section.BaseSection;

import unnamed.CitySelectCallback;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.SchoolListAdapter;
import unnamed.UserSession;
import unnamed.UserSettingCallback;
import unnamed.ViewId;

public class CitySelectActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.list_view)
    private ListView listView;

    public Province province;
    public SchoolListAdapter cityAdapter;

    public final TeacherInfo getTeacherInfo() {
        return UserSession.getInstance().getTeacherInfo();
    }

    public final void init() {
        try {
            // An unparsable province extra closes the screen; a null province leaves a blank title
            // and loads nothing.
            province = JsonUtils.fromJson(getIntent().getStringExtra("province"), Province.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }

        // The type extra is required; when it is absent it reads as -1 and the screen closes.
        if (getIntent().getIntExtra("type", -1) == -1) {
            finish();
            return;
        }

        titleBar.setTitle(province != null ? province.getName() : "");

        cityAdapter = new SchoolListAdapter(this, 0);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                handleCityItemClick((BaseSection) parent.getItemAtPosition(position));
            }
        });

        if (province != null) {
            new CitySelectCallback(this, getTeacherInfo().getPhase().getId(), province.getId()).call(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void handleCityItemClick(BaseSection schoolInfo) {
        // Section header rows and empty positions are ignored.
        if (schoolInfo == null || schoolInfo.isSection()) {
            return;
        }
        // The request carries the teacher's phase id, the subject id and the tapped row's id.
        OutlineApis.INSTANCE.buildPostUserSettingSchool(new SchoolOutlineRequest(getTeacherInfo().getPhase().getId(), getTeacherInfo().getSubject().getId(), schoolInfo.getId())).request(this, new UserSettingCallback(this));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_city_select;
    }
}
