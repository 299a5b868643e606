/*
 * Builds a ListViewWithLoadMore directly in a bare Activity and counts load-more requests through
 * the listener. It then checks the footer's text and click behaviour before and after
 * setLoading(true): idle, a click asks once; loading, the text changes and a click asks nothing.
 */
package com.zensazo.android.common.loadmore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 11, shared UI: a list's load-more footer offers the next page, and a tap on it asks for the
 * page only while none is loading.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListTest {

    @Test
    public void footerAsksForNextPageOnlyWhenIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListViewWithLoadMore list = new ListViewWithLoadMore(activity, null);
        // A one-element array lets the lambda change the count, since captured locals must stay
        // effectively final.
        final int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("第一页 1", "第一页 2")));

        LoadMoreView footer = list.getLoadMoreView();
        TextView text = footer.textView;
        // Idle, the footer shows the load-more string resource.
        assertEquals(AppHost.context().getString(com.vallenix.android.teacher.R.string.ytkloadmore_footer_loadmore),
                text.getText().toString());
        footer.performClick();
        assertEquals(1, asked[0]);

        list.setLoading(true);
        assertEquals(AppHost.context().getString(com.vallenix.android.teacher.R.string.ytkloadmore_footer_loading),
                text.getText().toString());
        footer.performClick();
        // While loading, the click is ignored, so the count stays at 1.
        assertEquals(1, asked[0]);
    }
}
