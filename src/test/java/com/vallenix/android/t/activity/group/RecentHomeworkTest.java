package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: a student's recent homework in a group, newest first, as the report header opens it
 * (group and student ids, no homework passed along).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentHomeworkTest {

    @Test
    public void recentHomeworkListsTheGroupsHomeworkNewestFirst() {
        GroupsFixture f = GroupsFixture.login("13800006051");
        Group group = f.group("三年二班");
        f.join(group, 6501, "Amy");
        f.handIn(f.homework(group, 65001, "分数练习", 2), 6501, 1);
        f.homework(group, 65002, "小数练习", 1);
        Intent intent = new Intent(AppHost.context(), StudentRecentHomeworkListActivity.class);
        intent.putExtra("group_id", group.getId());
        intent.putExtra("student_id", 6501);
        Activity list = AppHost.start(intent);
        String texts = AppHost.visibleTexts(list).toString();
        assertTrue(texts, texts.indexOf("小数练习") >= 0 && texts.indexOf("小数练习") < texts.indexOf("分数练习"));
    }
}
