/*
 * Holds the options for previewing one image (original and optional thumbnail, download and share
 * switches, background color, tracking page and extras, maximum zoom) in a form that can go
 * through Java serialization. The two Uris are kept as strings because android.net.Uri is not
 * Serializable. The constructor converts them with toString and the getters parse them back.
 * isValid adds one rule to the base check: the original must not be empty.
 */
package com.vallenix.android.t.fragment;

import android.net.Uri;

import com.zensazo.android.common.data.BaseData;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.StringUtilsKt;

public final class SingleImagePreviewConfig extends BaseData implements Serializable {
    /** 原始图片 uri */
    @NotNull
    private String original;

    /** 缩略图（可选） */
    @Nullable
    private String thumbnail;

    /** 是否允许下载 */
    private boolean allowDownload;
    /** 是否允许分享 */
    private boolean allowShare;
    /** 背景色 */
    private int bgColor;

    /** 埋点 page（可空） */
    @Nullable
    private String frogPage;
    /** 埋点扩展字段 */
    @Nullable
    private HashMap<String, Object> frogExtras;

    /** 最大缩放倍数 */
    private float maxScale;

    public SingleImagePreviewConfig(@NotNull Uri original, @Nullable Uri thumbnail, 
                                   boolean allowDownload, boolean allowShare,
                                   int bgColor, @Nullable String frogPage,
                                   @Nullable HashMap<String, Object> frogExtras,
                                   float maxScale) {
        super();
        this.allowDownload = allowDownload;
        this.allowShare = allowShare;
        this.bgColor = bgColor;
        this.frogPage = frogPage;
        this.frogExtras = frogExtras;
        this.maxScale = maxScale;
        
        this.original = original.toString();
        
        // A missing thumbnail stays null, so getThumbnail returns null instead of parsing
        // anything.
        this.thumbnail = thumbnail != null ? thumbnail.toString() : null;
    }

    public boolean getAllowDownload() { return allowDownload; }
    public boolean getAllowShare() { return allowShare; }
    public int getBgColor() { return bgColor; }
    @Nullable
    public String getFrogPage() { return frogPage; }
    @Nullable
    public HashMap<String, Object> getFrogExtras() { return frogExtras; }
    public float getMaxScale() { return maxScale; }

    @NotNull
    public Uri getOriginal() {
        // The stored string is parsed on each call, so callers get a new Uri object every time.
        // Equal strings still give equal Uris.
        Uri parse = Uri.parse(original);
        return parse;
    }

    @Nullable
    public Uri getThumbnail() {
        return thumbnail != null ? Uri.parse(thumbnail) : null;
    }

    @Override
    public boolean isValid() {
        // An empty original makes the config invalid even when the base class accepts it.
        return super.isValid() && !StringUtilsKt.isEmpty(original);
    }

    public void setAllowDownload(boolean allowDownload) { 
        this.allowDownload = allowDownload; 
    }
    
    public void setAllowShare(boolean allowShare) { 
        this.allowShare = allowShare; 
    }
    
    public void setBgColor(int bgColor) { 
        this.bgColor = bgColor; 
    }
    
    public void setFrogPage(@Nullable String frogPage) { 
        this.frogPage = frogPage; 
    }
    
    public void setFrogExtras(@Nullable HashMap<String, Object> frogExtras) { 
        this.frogExtras = frogExtras; 
    }
    
    public void setMaxScale(float maxScale) { 
        this.maxScale = maxScale; 
    }

}
