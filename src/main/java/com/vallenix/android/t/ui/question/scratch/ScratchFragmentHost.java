package com.vallenix.android.t.ui.question.scratch;

import com.vallenix.android.t.logic.ScratchDataManager;

/**
 * The scratch panel as the host of its marks (ScratchDataManager.host): the comment the marks go
 * into, and the fragment that shows them (fragment).
 */
public abstract class ScratchFragmentHost implements ScratchDataManager.ScratchHost {
    public final ScratchFragment fragment;

    public ScratchFragmentHost(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
