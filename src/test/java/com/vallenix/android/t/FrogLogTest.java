package com.vallenix.android.t;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.vallenix.android.t.host.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyValueDbHelper;

/**
 * Job 7: the frog event log. On a fresh install the privacy agreement screen logs its display
 * event and the agree click through FrogLogger2; both are written to the local frog log.
 */
@RunWith(RobolectricTestRunner.class)
public class FrogLogTest {

    @Test
    public void screenEventsAreWrittenToLocalLog() throws Exception {
        AppHost.server();
        Activity privacy = AppHost.start(AppHost.launcherIntent());
        AppHost.find(privacy, "tv_agree").performClick();
        AppHost.settle();

        List<String> urls = new ArrayList<>();
        KeyValueDbHelper log = new KeyValueDbHelper(AppHost.context());
        for (Pair<String, String> row : log.queryLatest(50)) {
            urls.add(new JSONObject(row.second).getString("url"));
        }
        log.close();
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.startsWith("/event/") && url.endsWith("/display")));
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.startsWith("/click/") && url.endsWith("/agree")));
    }
}
