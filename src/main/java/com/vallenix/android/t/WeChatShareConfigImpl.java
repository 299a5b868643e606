/*
 * Supplies the WeChat share SDK with a fixed app id and a drawable id for the share thumbnail;
 * UniApplication hands a new instance to WeChatShareSdk.init.
 */
package com.vallenix.android.t;

import com.vallenix.android.solar.share.wechat.WeChatShareConfig;
import com.vallenix.android.teacher.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.InstanceProvider;

public final class WeChatShareConfigImpl implements WeChatShareConfig {
    @Override
    @NotNull
    public String getAppId() {
        // These throw NullPointerException if InstanceProvider.getInstance() returns null; the
        // returned id does not depend on them.
        Objects.requireNonNull(InstanceProvider.getInstance());
        Objects.requireNonNull(InstanceProvider.getInstance());
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    @Nullable
    public Integer getThumbResId() {
        return Integer.valueOf(R.drawable.icon_share_logo);
    }
}
