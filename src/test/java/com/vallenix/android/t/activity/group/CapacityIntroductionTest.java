package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: the capacity introduction page, opened by its component as the report header's info
 * icon does, shows its explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class CapacityIntroductionTest {

    @Test
    public void introductionShowsItsExplanation() {
        Activity intro = AppHost.start(new Intent(AppHost.context(), CapacityIntroductionActivity.class));
        String texts = AppHost.visibleTexts(intro).toString();
        assertTrue(texts, texts.contains("About the ability score") && texts.contains("ability score estimates"));
    }
}
