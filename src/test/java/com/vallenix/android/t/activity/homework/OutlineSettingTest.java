/*
 * The test starts the textbook setting screen for a fresh login. It builds the child view of the
 * adapter's second group directly instead of scrolling to it, and clicks the first cell of that
 * group's grid. It then checks the saved choice in two places: the JSON UserSetting in the result
 * intent, and the settings map the stub server holds for the teacher.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import unnamed.JsonUtils;

/**
 * Job 6: the textbook setting lists the textbooks of the teacher's phase and subject; a volume of
 * one is saved as the sync setting and returned to the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class OutlineSettingTest {

    @Test
    public void choosingAVolumeSavesTheTextbookSetting() {
        HomeworkFixture f = HomeworkFixture.login("13800007006");
        OutlineTextbookSettingActivity setting = (OutlineTextbookSettingActivity) AppHost.start(
                new Intent(AppHost.context(), OutlineTextbookSettingActivity.class));
        List<String> texts = AppHost.visibleTexts(setting);
        assertTrue(texts.toString(), texts.contains("人教版"));
        assertTrue(texts.toString(), texts.contains("北师大版"));

        // The second textbook's grid: its first volume.
        com.vallenix.android.t.ui.homework.OutlineChildItemContainerView grid =
                (com.vallenix.android.t.ui.homework.OutlineChildItemContainerView)
                        setting.adapter.getChildView(1, 0, true, null, null);
        android.widget.GridView gridView = grid.findViewById(setting.getResources()
                .getIdentifier("grid_view", "id", setting.getPackageName()));
        // Position 0 is the first volume of that textbook.
        gridView.performItemClick(null, 0, 0);
        AppHost.settle();

        // The screen finishes itself once the save completes, which is what hands the result back
        // to the picker.
        assertTrue(setting.isFinishing());
        Intent result = Shadows.shadowOf(setting).getResultIntent();
        UserSetting saved = JsonUtils.fromJson(result.getStringExtra("user_setting"), UserSetting.class);
        // These outline and filter ids are the ones the stub data gives to that volume, so they
        // show that the right cell was used.
        assertEquals(102, saved.getOutlineId());
        assertEquals(3, saved.getFilterId());
        // Server state is read under its own monitor, the lock that every test here takes before
        // it looks at that object.
        synchronized (f.server.state) {
            JsonObject stored = f.teacher.settings.get(1);
            assertEquals("北师大版 七年级上册", stored.get("displayName").getAsString());
        }
    }
}
