/*
 * Each screen here is driven by starting a real HomeworkTypeActivity and clicking views found by
 * id name, and Robolectric's shadow reports which activity a click started. The same test starts
 * the screen twice. The first start has no published-homework count in the common prefs, and the
 * second comes after that count is written as 1, so the lock is read from prefs when a screen is
 * created.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.PrefTableHelper;

/**
 * Job 2: choosing how to make a homework. One-to-one stays locked until a homework has been
 * published; the pick mode opens the question picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTypeTest {

    @Test
    public void individualModeUnlocksAfterAPublishedHomework() {
        HomeworkFixture.login("13800007002");
        Activity type = AppHost.start(new Intent(AppHost.context(), HomeworkTypeActivity.class));
        assertEquals(View.VISIBLE, AppHost.find(type, "lock_individual").getVisibility());
        AppHost.find(type, "individual_question").performClick();
        // Null here means the click on the locked one-to-one entry started no activity at all.
        assertNull(Shadows.shadowOf(type).getNextStartedActivity());
        AppHost.find(type, "pick_question").performClick();
        assertEquals(AssignPickQuestionsActivity.class.getName(),
                Shadows.shadowOf(type).getNextStartedActivity().getComponent().getClassName());

        // This must be written before the second screen starts, because the first screen already
        // read the count while locked.
        PrefTableHelper.putInt(UniPrefStore.getInstance().getCommonPrefs(), "publish.homework.count", 1);
        Activity unlocked = AppHost.start(new Intent(AppHost.context(), HomeworkTypeActivity.class));
        assertEquals(View.GONE, AppHost.find(unlocked, "lock_individual").getVisibility());
        AppHost.find(unlocked, "individual_question").performClick();
        assertEquals(AssignIndividualQuestionsActivity.class.getName(),
                Shadows.shadowOf(unlocked).getNextStartedActivity().getComponent().getClassName());
    }
}
