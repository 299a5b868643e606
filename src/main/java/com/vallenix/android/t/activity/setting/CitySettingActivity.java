/*
 * Shows the cities of one province as the second step of choosing a school. It reads the province
 * id, phase and update mode from the intent, finds the province in the phase's repository, and
 * lists its cities with letter headers added by the repository. Tapping a city copies it and
 * normalizes its name or id. The copy is then either returned to the caller as JSON or handed
 * straight to the repository, depending on the update flag.
 */
package com.vallenix.android.t.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Province;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.section.BaseSection;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ListDividerThemePlugin;
import unnamed.ProvinceRepository;
import unnamed.SchoolListAdapter;
import unnamed.UserSession;
import unnamed.ViewId;

/**
 * 设置学校: 城市页面
 */
public class CitySettingActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    public SchoolListAdapter adapter;
    public Source source;
    /**
     * -1 means no province was given, and init then leaves the screen empty.
     */
    public int provinceId;
    public int phaseId;
    /**
     * When true, the chosen entry is saved through the repository and is not returned as an
     * activity result.
     */
    public boolean needUpdate;
    public enum Source {
        SCHOOL
    }

    public Province province;

    @Override
    public final void logPageEnter() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_city_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            needUpdate = getIntent().getBooleanExtra("need_update", false);
            provinceId = getIntent().getIntExtra("idName", -1);
            // Without a phase_id extra, this falls back to the phase of the signed-in teacher,
            // which picks the repository used for the lookup.
            phaseId = getIntent().getIntExtra("phase_id", UserSession.getInstance().getTeacherInfo().getPhase().getId());
            source = Source.SCHOOL;
        }
        init();
    }

    public final void init() {
        // The early return skips the adapter setup entirely, so the list has no adapter and no
        // click listener.
        if (this.provinceId == -1) {
            return;
        }
        Province found = null;
        // This is a linear scan by id. If no province matches, found stays null, the title becomes
        // empty and no cities are listed.
        for (Province candidate : ProvinceRepository.getInstance(phaseId).currentProvinces()) {
            if (candidate.getId() == provinceId) {
                found = candidate;
                break;
            }
        }
        province = found;
        titleBar.setTitle(province != null ? province.getName() : "");

        adapter = new SchoolListAdapter(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                BaseSection baseSection = (BaseSection) adapterView.getItemAtPosition(i);
                // Null items and section header rows are ignored, so only real entries can be
                // picked.
                if (baseSection != null && !baseSection.isSection()) {
                    // The changes are made on a copy, so the item held by the adapter keeps its
                    // original name and id.
                    BaseSection copy = baseSection.copy();
                    // A negative id marks a catch-all entry. For SCHOOL it is renamed to
                    // "其他(name)", and for any other source the id is flipped to positive.
                    if (copy.getId() < 0) {
                        if (source == Source.SCHOOL) {
                            copy.setName(String.format("其他(%s)", baseSection.getName()));
                        } else {
                            copy.setId(-baseSection.getId());
                        }
                    } else {
                        String name = copy.getName();
                        // This strips a trailing parenthesized suffix, so "Haidian(North)" becomes
                        // "Haidian". A name that starts with "(" is kept, because the index must
                        // be above 0.
                        int lastIndexOf = name.lastIndexOf("(");
                        if (lastIndexOf > 0 && name.endsWith(")")) {
                            copy.setName(name.substring(0, lastIndexOf));
                        }
                    }
                    if (!needUpdate) {
                        Intent intent = new Intent();
                        // The caller receives the copy serialized as JSON under "school", and this
                        // page then closes.
                        intent.putExtra("school", copy.writeJson());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (source == Source.SCHOOL) {
                        ProvinceRepository.getInstance(phaseId).setSchool(CitySettingActivity.this, copy);
                    }
                }
            }
        });

        ArrayList cities = new ArrayList<>();
        if (province != null) {
            cities.addAll(Arrays.asList(province.getCities()));
        }
        // The repository inserts letter header rows into the city list before it is shown.
        ProvinceRepository.getInstance(phaseId).addLetterHeaders(cities);
        adapter.setItems(cities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ListDividerThemePlugin.getInstance2().setSelector(listView, R.drawable.ytkui_selector_bg_list_item);
    }
}
