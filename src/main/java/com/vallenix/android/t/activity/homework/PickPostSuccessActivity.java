/*
 * Reuses the one-to-one success page as it is, changing only the class it starts and the page
 * name, so its clicks log as PickPublishSuccess.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.content.Intent;

/**
 * 发布成功 after a picked homework, which also shows its deadline.
 */
public class PickPostSuccessActivity extends PostHomeworkSuccessActivity {

    public static Intent createIntent(Context context, com.vallenix.android.t.data.Homework homework, String endText) {
        return createIntent(context, PickPostSuccessActivity.class, homework, endText);
    }

    @Override
    public String getPageName() {
        return "PickPublishSuccess";
    }
}
