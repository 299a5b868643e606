package com.vallenix.android.solar.share.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;
import unnamed.LogUtils2;

public final class WeiBoShareUtil {
  @NotNull
  public static final String PACKAGE_WEIBO = "com.sina.weibo";
  @NotNull
  public static final String WEIBO_TARGET_ACTIVITY_V1 = "com.sina.weibo.ComposerDispatchActivity";
  @NotNull
  public static final String WEIBO_TARGET_ACTIVITY_V2 = "com.sina.weibo.composerinde.ComposerDispatchActivity";
  @NotNull
  public static final String WEIBO_TARGET_ACTIVITY_V3 = "com.sina.weibo.EditActivity";
  @NotNull
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    public final boolean isInstalled(@NotNull Context context) {
      // Short-circuits on the first name found, yet still makes one package-manager query per name
      // tried, up to three.
      return hasShareActivity(context, WEIBO_TARGET_ACTIVITY_V1)
        || hasShareActivity(context, WEIBO_TARGET_ACTIVITY_V2)
        || hasShareActivity(context, WEIBO_TARGET_ACTIVITY_V3);
    }

    public final void shareImageWithWeibo(@NotNull Context context, @Nullable String text, @NotNull Uri contentUri) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      // A null caption becomes "" so the text extra always holds a String.
      intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
      intent.putExtra(Intent.EXTRA_STREAM, contentUri);

      // The same three names as isInstalled, so a channel reported as supported gets a match here.
      ResolveInfo resolveInfo = getWeiBoResolveInfo(context);
      Intrinsics.checkNotNull(resolveInfo);
      // setClassName makes the intent explicit, so it reaches only this Weibo activity.
      intent.setClassName(WeiBoShareUtil.PACKAGE_WEIBO, resolveInfo.activityInfo.name);
      context.startActivity(intent);
    }

    public final void shareTextWithWeibo(@NotNull Context context, @NotNull String text) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/*");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      ResolveInfo resolveInfo = getWeiBoResolveInfo(context);
      Intrinsics.checkNotNull(resolveInfo);
      intent.setClassName(WeiBoShareUtil.PACKAGE_WEIBO, resolveInfo.activityInfo.name);
      context.startActivity(intent);
    }

    private Companion() {
      super();
    }

    private final List<ResolveInfo> queryAllShareResolveInfo(Context context) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
      return resolveInfoList;
    }

    /**
     * Linear scan that compares only the activity class name, not the package; returns null when
     * nothing matches.
     */
    private final ResolveInfo getResolveInfo(Context context, String name) {
      List<ResolveInfo> resolveInfoList = queryAllShareResolveInfo(context);
      for (ResolveInfo resolveInfo : resolveInfoList) {
        if (Intrinsics.areEqual(resolveInfo.activityInfo.name, name)) {
          return resolveInfo;
        }
      }
      return null;
    }

    // Returns the first Weibo share activity found, trying each known activity name in turn.
    private final ResolveInfo getWeiBoResolveInfo(Context context) {
      // All three lookups run before the scan, so three queries happen even when V1 matches.
      // Example: V1 absent and V2 present gives [null, V2info, null], and V2info is returned.
      List<ResolveInfo> resolveInfoList =
        LogUtils2.asList(new ResolveInfo[]{
          getResolveInfo(context, WeiBoShareUtil.WEIBO_TARGET_ACTIVITY_V1),
          getResolveInfo(context, WeiBoShareUtil.WEIBO_TARGET_ACTIVITY_V2),
          getResolveInfo(context, WeiBoShareUtil.WEIBO_TARGET_ACTIVITY_V3)
        });
      for (ResolveInfo resolveInfo : resolveInfoList) {
        if (resolveInfo != null) {
          return resolveInfo;
        }
      }
      return null;
    }

    /**
     * Same match as getResolveInfo, but it returns a boolean instead of the entry.
     */
    private final boolean hasShareActivity(Context context, String shareActivityV) {
      List<ResolveInfo> resolveInfoList = queryAllShareResolveInfo(context);
      for (ResolveInfo resolveInfo: resolveInfoList) {
        if (Intrinsics.areEqual(resolveInfo.activityInfo.name, shareActivityV)) {
          return resolveInfo != null;
        }
      }
      return false;
    }

    /**
     * Delegates to the private constructor; used only to create the static Companion field.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
