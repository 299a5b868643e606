/*
 * Opens the success tip screen with a title and a message, checks that both appear among the
 * screen's visible texts, then clicks the back bar's left view and expects the screen to finish.
 */
package com.zensazo.android.common.navibar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.addon.SuccessTipActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 11, shared UI: a screen's back bar shows the title the caller gives, and its left button
 * goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {

    @Test
    public void backBarShowsTitleAndGoesBack() {
        Intent intent = new Intent(AppHost.context(), SuccessTipActivity.class);
        intent.putExtra("title", "提交成功");
        intent.putExtra("desc", "作业已发给全班");
        Activity tip = AppHost.start(intent);

        List<String> texts = AppHost.visibleTexts(tip);
        assertTrue(texts.toString(), texts.contains("提交成功"));
        assertTrue(texts.toString(), texts.contains("作业已发给全班"));

        // The bar is found by its id name and cast to BackBar to reach leftView.
        BackBar bar = (BackBar) AppHost.find(tip, "title_bar");
        bar.leftView.performClick();
        assertTrue(tip.isFinishing());
    }
}
