/*
 * Supplies the QQ share SDK with its settings: a fixed app id, the app name read from the string
 * resources of the Application passed in, and a drawable id for the share thumbnail.
 */
package com.vallenix.android.t;

import android.app.Application;

import com.vallenix.android.solar.share.qq.QQShareConfig;
import com.vallenix.android.teacher.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QqShareConfigImpl implements QQShareConfig {
    public final Application application;

    /**
     * UniApplication passes itself here; the Application is kept so getAppName can resolve the
     * string resource on each call.
     */
    public QqShareConfigImpl(Application application) {
        this.application = application;
    }

    @Override
    @NotNull
    public String getAppId() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    @NotNull
    public String getAppName() {
        return this.application.getString(R.string.app_name);
    }

    @Override
    @Nullable
    public Integer getThumbRawResId() {
        // Boxed because the interface allows null, though this one always returns a value.
        return Integer.valueOf(com.vallenix.android.teacher.R.drawable.icon_share_logo);
    }
}
