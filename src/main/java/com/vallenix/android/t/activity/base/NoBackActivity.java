package com.vallenix.android.t.activity.base;

import android.os.Bundle;
import android.view.View;

import unnamed.GlobalLayoutListener;
import unnamed.ViewId;

/**
 * Back is ignored unless allowBack is true. A global layout listener is attached to the content
 * root.
 */
public abstract class NoBackActivity extends BaseActivity {
    @ViewId(android.R.id.content)
    private View rootView;
    public boolean allowBack = false;
    /** Whether the soft keyboard is up, as GlobalLayoutListener last measured it. */
    public boolean keyboardShown = false;

    @Override
    public final void onBackPressed() {
        if (allowBack) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is read only after super.onCreate, so it must be bound by then.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    // Gives the layout listener access to the content root view
    public static View getRootView(NoBackActivity activity) {
        return activity.rootView;
    }
}
