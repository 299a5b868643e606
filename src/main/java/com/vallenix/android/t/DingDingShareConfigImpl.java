package com.vallenix.android.t;

import com.vallenix.android.solar.share.dingding.DingDingShareConfig;
import com.vallenix.android.teacher.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Supplies the DingDing share settings, as QqShareConfigImpl and WeChatShareConfigImpl do for
 * their SDKs: the app id the share API is created with, and the share logo as the thumbnail of
 * web page shares that bring none.
 */
public final class DingDingShareConfigImpl implements DingDingShareConfig {
    @Override
    @NotNull
    public String getAppId() {
        return "YOUR_DINGDING_APP_ID";
    }

    @Override
    @Nullable
    public Integer getThumbResId() {
        return Integer.valueOf(R.drawable.icon_share_logo);
    }
}
