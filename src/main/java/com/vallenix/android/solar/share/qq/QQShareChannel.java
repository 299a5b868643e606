/*
 * Bundles the QQ text, image, mini-program, PC-file and file share channels under one decorator;
 * each channels() call returns new instances of all five, in that order, through LogUtils2.asList.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils2;

public final class QQShareChannel extends AbsShareChannelDecorator {
    @NotNull
    @Override
    public List<IShareChannel> channels() {
        return LogUtils2.asList(
                new QQTextShareChannel(),
                new QQImageShareChannel(),
                new QQMiniProgramShareChannel(),
                new QQPcFileShareChannel(),
                new QQFileShareChannel()
        );
    }
}
