/*
 * Lists provinces for picking a school location. init reads the required "type" extra, attaches a
 * SchoolListAdapter and starts a ProvinceListCallback request for the teacher's phase. Tapping a
 * province opens CitySelectActivity with the province as JSON and the same type, using request
 * code 18. When that screen returns RESULT_OK, its data becomes this activity's result and the
 * activity finishes, so the pick travels back to whoever started this screen.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Province;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.section.BaseSection;

import unnamed.ProvinceListCallback;
import unnamed.SchoolListAdapter;
import unnamed.ViewId;

public class ProvinceSelectActivity extends BaseActivity
{
    @ViewId(R.id.list_view)
    private ListView listView;

    public static final int TYPE_IMPORT_SCHOOL = 0;

    public SchoolListAdapter adapter;

    /**
     * Read from the "type" extra and forwarded unchanged to CitySelectActivity.
     */
    public int type;

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_province_select;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 18 matches the request code used when opening CitySelectActivity; a cancelled or other
        // result leaves this screen open.
        if (requestCode == 18 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public final void init()
    {
        boolean valid = true;
        type = getIntent().getIntExtra("type", -1);
        // -1 is the default when the extra is missing; the activity then finishes without setting
        // up the list.
        if (type == -1)
        {
            valid = false;
            finish();
        }
        if (!valid)
        {
            return;
        }

        adapter = new SchoolListAdapter(this, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BaseSection section = (BaseSection) parent.getItemAtPosition(position);
                // Section header rows and null rows ignore taps.
                if (section == null || section.isSection())
                {
                    return;
                }

                // Non-section rows are expected to be Province objects.
                Province province = (Province) section;
                Intent intent = new Intent(ProvinceSelectActivity.this, CitySelectActivity.class);
                intent.putExtra("province", province.writeJson());
                intent.putExtra("type", type);
                startActivityForResult(intent, 18);
            }
        });
        adapter.notifyDataSetChanged();
        // The list is shown right away, empty until the request fills the adapter.
        listView.setVisibility(View.VISIBLE);

        // The phase id comes from the stored teacher homework info and is passed for both id
        // arguments.
        int phaseId = UniPrefStore.getInstance().getTeacherHomeworkInfo().getPhase().getId();
        // The request fills the adapter with the provinces of the user's phase.
        new ProvinceListCallback(this, phaseId, phaseId)
                .execute(this);
    }
}
