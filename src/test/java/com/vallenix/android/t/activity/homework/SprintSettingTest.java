/*
 * Walks the sprint outline setting across three activities. The pick-questions page opens
 * ProvinceSelectActivity for a result, a province row opens the city list, and a city row saves a
 * setting on the stub server and finishes. Robolectric does not deliver results by itself, so each
 * started intent is captured and the result code and intent are handed back by hand: city to
 * province, then province to the pick page. The pick page then shows the outline's keypoint text.
 * rowNamed turns a display name into a list position.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.section.BaseSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Job 6, the review outline of a junior-school teacher: the sprint tab's set button opens the
 * provinces, a province its cities; a city saves the school's review outline on the server, and
 * the sprint tab shows that outline's keypoint tree.
 */
@RunWith(RobolectricTestRunner.class)
public class SprintSettingTest {

    @Test
    public void provinceThenCitySetTheSprintOutline() {
        HomeworkFixture f = HomeworkFixture.login("13800007013");
        f.setting(1, 101, 1);
        Activity pick = AppHost.start(new Intent(AppHost.context(), AssignPickQuestionsActivity.class));
        AppHost.find(pick, "sprint").performClick();
        AppHost.settle();
        AppHost.find(pick, "sprint_container").findViewById(pick.getResources()
                .getIdentifier("outline_set_btn", "id", pick.getPackageName())).performClick();
        // Peeked before follow so the same intent can later be given to receiveResult, which pairs
        // a result with the request that started it.
        Intent provincesIntent = Shadows.shadowOf(pick).peekNextStartedActivityForResult().intent;
        Activity provinces = AppHost.follow(pick);
        assertEquals(ProvinceSelectActivity.class, provinces.getClass());

        ListView provinceList = (ListView) AppHost.find(provinces, "list_view");
        int row = rowNamed(provinceList, "浙江省");
        provinceList.performItemClick(null, row, row);
        Intent citiesIntent = Shadows.shadowOf(provinces).peekNextStartedActivityForResult().intent;
        Activity cities = AppHost.follow(provinces);
        AppHost.settle();
        ListView cityList = (ListView) AppHost.find(cities, "list_view");
        row = rowNamed(cityList, "杭州市");
        cityList.performItemClick(null, row, row);
        AppHost.settle();
        // Choosing a city finishes the city screen right away, with no extra confirmation.
        assertTrue(cities.isFinishing());
        synchronized (f.server.state) {
            // The city choice is kept in the teacher's settings entry under 2, with type 2 and the
            // chosen city's filterId.
            assertEquals(2, f.teacher.settings.get(2).get("type").getAsInt());
            assertEquals(330100, f.teacher.settings.get(2).get("filterId").getAsInt());
        }

        ShadowActivity city = Shadows.shadowOf(cities);
        // Results are handed back innermost first: the city's result reaches provinces, whose own
        // result is then read and given to the pick page.
        Shadows.shadowOf(provinces).receiveResult(citiesIntent, city.getResultCode(), city.getResultIntent());
        ShadowActivity province = Shadows.shadowOf(provinces);
        Shadows.shadowOf(pick).receiveResult(provincesIntent, province.getResultCode(), province.getResultIntent());
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(pick);
        assertTrue(texts.toString(), texts.contains("数与式"));
    }

    /**
     * Returns the adapter position of the first non-section row whose name equals name. Section
     * headers are skipped, so a header with the same name is never chosen. The names checked along
     * the way go into the failure message when nothing matches.
     */
    private static int rowNamed(ListView list, String name) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BaseSection && !((BaseSection) item).isSection() && name.equals(((BaseSection) item).getName())) {
                return i;
            }
            names.add(String.valueOf(item instanceof BaseSection ? ((BaseSection) item).getName() : item));
        }
        throw new AssertionError("no row " + name + " in " + names);
    }
}
