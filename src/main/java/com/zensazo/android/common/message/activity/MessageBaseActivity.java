package com.zensazo.android.common.message.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.frog.data.ActivityEnterEvent;

import unnamed.ColorIds;
import unnamed.MessageLogger;

/**
 * Base for the message screens: logs a page-entry event once per onCreate and sets a shared window
 * background.
 */
public abstract class MessageBaseActivity extends YtkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logActivityEnter();
    }

    /**
     * Called from onCreate after the base setup. Subclasses that log their entry differently
     * override this with an empty body.
     */
    protected void logActivityEnter() {
        MessageLogger.getInstance();
        new ActivityEnterEvent(getPageName()).log();
    }

    @NonNull
    protected String getPageName() {
        return getClass().getSimpleName();
    }
    @Override
    protected int getBackgroundColorId() {
        return ColorIds.ytkui_bg_window;
    }

    @NonNull
    protected static MessageLogger getSharedHelper() {
        return MessageLogger.getInstance();
    }
}
