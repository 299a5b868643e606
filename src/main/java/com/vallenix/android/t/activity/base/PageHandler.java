/*
 * Handles the two message codes of its owning pager activity. checkWhat renders the current
 * fragment if the pager is still idle and showing a PrefetchDataFragment. renderWhat, while the
 * pager is idle, broadcasts "post.render" with the page index taken from arg1.
 */
package com.vallenix.android.t.activity.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zensazo.android.common.json.IJsonable;

import unnamed.LocalBroadcast;
import unnamed.PrefetchDataFragment;

public final class PageHandler<T extends IJsonable> extends Handler {
    private final BasePrefetchPagerActivity<T> owner;

    public PageHandler(BasePrefetchPagerActivity<T> owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == owner.checkWhat) {
            // A result other than -1 from getCurrentPageIndex means the current fragment is a
            // PrefetchDataFragment, which the cast below relies on.
            if (owner.currentPage == 0 && owner.pagerFactory != null && owner.getCurrentPageIndex() != -1) {
                PrefetchDataFragment current = (PrefetchDataFragment) owner.pagerFactory
                        .findCurrentFragment(owner.viewPager);
                current.renderIfCurrent(true);
            }
        } else if (msg.what == owner.renderWhat && owner.currentPage == 0) {
            LocalBroadcast.getInstance(owner.pageDelegate.getActivity()).sendBroadcast(
                    new Intent("post.render").putExtra("arrayIndex", msg.arg1));
        }
    }
}
