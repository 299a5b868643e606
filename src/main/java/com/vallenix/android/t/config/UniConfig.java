/*
 * Holds app-wide build settings: a package mode, the bugly app ids, the mi service ids and keys,
 * and a WeChat app id, with separate test values for bugly and mi service. No code here sets the
 * fields; they are only read through getters.
 */
package com.vallenix.android.t.config;

import com.zensazo.android.common.data.BaseData;

public class UniConfig extends BaseData {
    private String buglyAppId;
    private String buglyTestAppId;
    private PackageMode mode;
    private String miServiceAppId;
    private String miServiceAppKey;
    private String miServiceTestAppId;
    private String miServiceTestAppKey;
    private String weChatAppId;

    public enum PackageMode {
        DEBUG,
        TEST,
        ONLINE
    }

    public PackageMode getMode() {
        return this.mode;
    }

    /**
     * Only DEBUG counts as debug, while isNotOnline is true for both DEBUG and TEST; a null mode
     * is not debug yet counts as not online.
     */
    public boolean isDebug() {
        return getMode() == PackageMode.DEBUG;
    }

    public boolean isNotOnline() {
        return getMode() != PackageMode.ONLINE;
    }

    public String getBuglyAppId() {
        return this.buglyAppId;
    }

    public String getBuglyTestAppId() {
        return this.buglyTestAppId;
    }

    public String getMiServiceAppId() {
        return this.miServiceAppId;
    }

    public String getMiServiceAppKey() {
        return this.miServiceAppKey;
    }

    public String getMiServiceTestAppId() {
        return this.miServiceTestAppId;
    }

    public String getMiServiceTestAppKey() {
        return this.miServiceTestAppKey;
    }

    public String getWeChatAppId() {
        return this.weChatAppId;
    }
}
