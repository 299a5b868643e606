package com.vallenix.android.t.activity.homework;

import android.os.Bundle;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.teacher.R;

import unnamed.PublishExerciseFragment;

/**
 * 布置作业: hosts PublishExerciseFragment, which gets this page's extras as its arguments (type 0
 * one-to-one with keypoint_ids, questionCount and mode; type 1 picked with sheet, draft_id, group
 * and just_create_group).
 */
public class PostHomeworkActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_post_homework;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PublishExerciseFragment fragment = new PublishExerciseFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitNow();
        }
    }

    @Override
    public String getPageName() {
        return "PublishExercise";
    }
}
