/*
 * Stand-in for the Weibo SDK's country-code picker (com.sina.weibo.sdk.register.mobile), because
 * the Weibo SDK is not served by Maven Central. The country list comes from Weibo's servers,
 * which cannot be had, so the screen holds only the title bar, whose back button closes it as
 * cancelled.
 */
package com.sina.weibo.sdk.register.mobile;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.component.view.TitleBar;

public class SelectCountryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setBackListener(() -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(titleBar);
    }
}
