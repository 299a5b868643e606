/*
 * A row whose set button forwards clicks to a ChoiceEntryDelegate, with child views found through
 * a per-instance id-to-view cache. setDelegate fetches the button through findCachedView, so it
 * depends on initView having inflated the layout. onSent queues a ChoiceEntryRefresher on the view
 * instead of running it at once.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppHelper;
import unnamed.ChoiceEntryRefresher;
import unnamed.SwitchClickListener;
import unnamed.ViewIds4;

public final class OutlineChoiceEntryView extends YtkLinearLayout {
    public static final int DEFAULT_VALUE = 0;

    @NotNull
    public LinkedHashMap viewCache;

    public interface ChoiceEntryDelegate {
        void onSetClick();
    }

    @Override
    public void onSent() {
        // post defers the refresh to a later turn of the UI thread's message queue.
        post(new ChoiceEntryRefresher(this));
    }

    @Override
    public void initView(@NotNull Context context, @NotNull LayoutInflater inflater, @Nullable AttributeSet attrs) {
        inflater.inflate(R.layout.outline_view_choice_entry, this);
        AppHelper.injectView(this, this);
    }

    public void setDelegate(@NotNull ChoiceEntryDelegate delegate) {
        ((TextView) this.findCachedView(ViewIds4.outline_set_btn)).setOnClickListener(new SwitchClickListener(delegate, 6));
    }

    public OutlineChoiceEntryView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutlineChoiceEntryView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewCache = new LinkedHashMap();
    }

    // Looks a view up by id once and keeps it for later calls
    @Nullable
    public View findCachedView(int id) {
        LinkedHashMap viewCache = this.viewCache;

        View cachedView;
        // The id is boxed to an Integer key. Misses are not stored, so an id absent from the
        // hierarchy is searched again on every call, and null is returned each time.
        if ((View) viewCache.get(id) == null) {
            View view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }

            cachedView = view;
        } else {
            cachedView = (View) viewCache.get(id);
        }

        return cachedView;
    }
}
