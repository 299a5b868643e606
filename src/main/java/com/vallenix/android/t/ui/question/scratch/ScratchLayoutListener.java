/*
 * Global-layout callback that finishes setting up a ScratchFragment once its views are laid out.
 * It hands the fragment's bar, view and bottom-bar listeners to the matching views, themes the
 * scratch container background, makes the root view swallow taps and loads the image.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.view.ViewTreeObserver;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

public final class ScratchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ScratchFragment owner;

    public ScratchLayoutListener(ScratchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes repeat, so scratchEnabled acts as a one-shot flag, cleared first so the
        // setup runs once until something sets it again.
        if (owner.scratchEnabled) {
            owner.scratchEnabled = false;
            ScratchFragment.getScratchBar(owner).setDelegate(owner.barListener);
            ScratchFragment.getScratchView(owner).setDelegate(owner.viewListener);
            ScratchFragment.getBottomBar(owner).setDelegate(owner.bottomBarListener);
            ThemePlugin.getInstance().setBackground(owner.getContext(), ScratchFragment.getScratchContainer(owner), R.color.bg_scratch);
            // An empty click listener makes the root view consume taps so they don't reach views
            // behind it.
            owner.view.setOnClickListener(new NoopClickListener());
            ScratchFragment.loadImage(owner);
        }
    }
}
