/*
 * Declares an event logger that is also Serializable, with chained extra and log calls plus click,
 * event, duration and start/finish timing variants. Each method returns an IFrogLogger, so calls
 * can be chained.
 */
package com.vallenix.android.t;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.EventLogger;

public interface IFrogLogger extends EventLogger, Serializable {

    /**
     * Narrows the inherited return type to this interface, so a chain that starts with extra keeps
     * logClick and the timing methods in reach; both key and value may be null.
     */
    @NotNull
    @Override
    IFrogLogger extra(@Nullable String key, @Nullable Object value);

    @NotNull
    @Override
    IFrogLogger log(@NotNull String eventName);

    // 点击事件埋点
    @NotNull
    IFrogLogger logClick(@NotNull String... args);

    // 事件埋点
    @NotNull
    IFrogLogger logEvent(@NotNull String... args);

    // 耗时埋点
    @NotNull
    IFrogLogger logTime(@NotNull String... args);

    // 开始计时埋点
    @NotNull
    IFrogLogger logTimeStart(@NotNull String... args);

    // 结束计时埋点
    @NotNull
    IFrogLogger logTimeFinish(@NotNull String... args);
}
