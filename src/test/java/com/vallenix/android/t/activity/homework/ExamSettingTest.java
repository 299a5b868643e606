/*
 * Makes the teacher a senior-school one in both the session and the server's teacher info, seeds a
 * type 1 outline setting, and opens the question picker's sprint tab. The tab's set button leads
 * to OutlineExamSettingActivity, where the choose helper picks a major and a region and the title
 * bar's right view confirms. The saved type 2 setting on the server must then hold the expected
 * outline and filter ids.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.homework.OutlineExamSectionContainer;
import com.zensazo.android.common.navibar.TextBackBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonUtils;
import unnamed.UserSession;

/**
 * Job 6, the gaokao outline of a senior-school teacher: the sprint tab's set button opens the exam
 * setting; a major and a region, confirmed, save that exam outline as the review setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamSettingTest {

    @Test
    public void majorAndRegionSaveTheExamOutline() {
        HomeworkFixture f = HomeworkFixture.login("13800007136");
        // Phase id 2 is 高中; the same JSON goes to the session and to the server so both sides
        // agree.
        String info = "{\"phase\":{\"id\":2,\"name\":\"高中\"},\"subject\":{\"id\":2,\"name\":\"数学\"},\"major\":0}";
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(info, TeacherInfo.class));
        synchronized (f.server.state) {
            f.teacher.teacherInfo = JsonUtils.fromJson(info, JsonObject.class);
        }
        // Type 1 is the textbook setting, as HomeworkFixture.setting describes it.
        f.setting(1, 101, 1);
        Activity pick = AppHost.start(new Intent(AppHost.context(), AssignPickQuestionsActivity.class));
        AppHost.find(pick, "sprint").performClick();
        AppHost.settle();
        // The set button is looked up by resource name inside the sprint container.
        AppHost.find(pick, "sprint_container").findViewById(pick.getResources()
                .getIdentifier("outline_set_btn", "id", pick.getPackageName())).performClick();
        Activity setting = AppHost.follow(pick);
        assertEquals(OutlineExamSettingActivity.class, setting.getClass());
        AppHost.settle();

        choose((OutlineExamSectionContainer) AppHost.find(setting, "major_container"), "理科");
        choose((OutlineExamSectionContainer) AppHost.find(setting, "province_container"), "北京");
        TextBackBar titleBar = (TextBackBar) AppHost.find(setting, "title_bar");
        // The confirm button must be enabled once both choices are made.
        assertTrue(titleBar.rightView.isEnabled());
        titleBar.rightView.performClick();
        AppHost.settle();
        assertTrue(setting.isFinishing());
        synchronized (f.server.state) {
            // Settings are keyed by type, and 2 is the review setting.
            JsonObject saved = f.teacher.settings.get(2);
            assertEquals(201, saved.get("outlineId").getAsInt());
            assertEquals(13, saved.get("filterId").getAsInt());
        }
    }

    /**
     * Finds the first entry of the container's specifications whose display name equals name and
     * clicks the grid at that same index, so grid positions must follow the list's order. No match
     * fails the test with the missing name.
     */
    private static void choose(OutlineExamSectionContainer container, String name) {
        GridView grid = container.findViewById(container.getResources()
                .getIdentifier("grid_view", "id", container.getContext().getPackageName()));
        for (int i = 0; i < container.specifications.size(); i++) {
            if (name.equals(OutlineExamSectionContainer.getDisplayName(container, container.specifications.get(i)))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
