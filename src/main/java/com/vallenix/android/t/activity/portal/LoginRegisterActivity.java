/*
 * Screen that WelcomeActivity opens when no account is stored and that LoginActivity returns to on
 * back. Its single text button hands clicks to TextRedirectClickListener, and back hides the task
 * instead of finishing.
 */
package com.vallenix.android.t.activity.portal;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.teacher.R;

import unnamed.InstanceProvider;
import unnamed.TextRedirectClickListener;
import unnamed.ViewId;

/**
 * 登录和注册界面
 */
public class LoginRegisterActivity extends BaseActivity {

    @ViewId(R.id.text_login_register)
    private TextView btnLoginRegister;

    @Override
    public final int getLayoutResId() {
        return R.layout.portal_activity_login_register;
    }

    @Override
    public final String getPageName() {
        return "LoginRegister";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstanceProvider.getInstance();
        btnLoginRegister.setOnClickListener(new TextRedirectClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        // The activity is not finished. moveTaskToBack(true) moves the task behind others even
        // when this activity is not the task root.
        moveTaskToBack(true);
    }
}
