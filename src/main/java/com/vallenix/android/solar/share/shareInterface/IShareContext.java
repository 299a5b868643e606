/*
 * Supplies the share flow's host Activity and lets it show and hide a loading state.
 */
package com.vallenix.android.solar.share.shareInterface;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface IShareContext {

    @NotNull
    Activity getActivity();

    void showLoading();

    void dismissLoading();
}
