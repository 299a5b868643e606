/*
 * Serializable settings for the image preview screen. Image URIs are stored as strings and turned
 * back into new Uri lists on every get, so the serialized state holds only strings and callers
 * cannot change it through a returned list. Scalar options use plain getters and setters. The
 * constructor with the mask fills in defaults, and isValid decides whether the preview activity
 * keeps running.
 */
package com.vallenix.android.t.activity.setting;

import android.net.Uri;

import com.zensazo.android.common.data.BaseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ArrayUtilsKt;
import unnamed.CommonUtils3;
import unnamed.Validatable;

final class ImagePreviewConfig extends BaseData implements Serializable {
    /**
     * Never null: the constructor replaces a null input with an empty list.
     */
    @NotNull
    private List<String> originals;
    /**
     * Either null or the same length as originals when isValid holds, with entries that may be
     * null.
     */
    @Nullable
    private List<String> thumbnails;
    private int active;
    private boolean allowDownload;
    private boolean allowShare;
    private int bgColor;
    @Nullable
    private String frogPage;
    @Nullable
    private HashMap<String, Object> frogExtras;
    private float maxScale;

    public final int getActive() {
        return active;
    }

    public final void setActive(final int active) {
        this.active = active;
    }

    /**
     * Number of pages shown. It is 0 for a default config.
     */
    public final int getCount() {
        return originals.size();
    }

    public final boolean getAllowDownload() {
        return allowDownload;
    }

    public final void setAllowDownload(final boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public final boolean getAllowShare() {
        return allowShare;
    }

    public final void setAllowShare(final boolean allowShare) {
        this.allowShare = allowShare;
    }

    public final int getBgColor() {
        return bgColor;
    }

    public final void setBgColor(final int bgColor) {
        this.bgColor = bgColor;
    }

    @Nullable
    public final String getFrogPage() {
        return frogPage;
    }

    public final void setFrogPage(@Nullable final String frogPage) {
        this.frogPage = frogPage;
    }

    @Nullable
    public final HashMap<String, Object> getFrogExtras() {
        return frogExtras;
    }

    public final void setFrogExtras(@Nullable final HashMap<String, Object> frogExtras) {
        this.frogExtras = frogExtras;
    }

    public final float getMaxScale() {
        return maxScale;
    }

    public final void setMaxScale(final float maxScale) {
        this.maxScale = maxScale;
    }

    public ImagePreviewConfig(@Nullable List<? extends Uri> originals, @Nullable List<? extends Uri> thumbnails, int active, boolean allowDownload, boolean allowShare, int bgColor, @Nullable final String frogPage, @Nullable final HashMap<String, Object> frogExtras, float maxScale) {
        this.active = active;
        this.allowDownload = allowDownload;
        this.allowShare = allowShare;
        this.bgColor = bgColor;
        this.frogPage = frogPage;
        this.frogExtras = frogExtras;
        this.maxScale = maxScale;
        List<String> stringOriginals;
        // A null originals argument becomes an empty list, which later makes isValid return false.
        if (originals != null) {
            ArrayList<String> temp = new ArrayList<String>(ArrayUtilsKt.collectionSizeOrDefault(originals));
            Iterator iterator = ((Iterable)originals).iterator();
            while (iterator.hasNext()) {
                final Uri uri = (Uri)iterator.next();
                final String s = uri.toString();
                temp.add(s);
            }
            stringOriginals = temp;
        } else {
            stringOriginals = new ArrayList<>();
        }
        this.originals = stringOriginals;
        List<String> stringThumbnails;
        // A null thumbnails list stays null. A null entry stays null here, as in
        // setThumbnails.
        if (thumbnails != null) {
            ArrayList<String> temp = new ArrayList<String>(ArrayUtilsKt.collectionSizeOrDefault(thumbnails));
            Iterator iterator = ((Iterable)thumbnails).iterator();
            while (iterator.hasNext()) {
                final Uri uri = (Uri)iterator.next();
                temp.add(uri != null ? uri.toString() : null);
            }
            stringThumbnails = temp;
        }  else {
            stringThumbnails = null;
        }
        this.thumbnails = stringThumbnails;
    }

    @NotNull
    public final List<Uri> getOriginals() {
        // Builds a new list on each call, so changes to the returned list do not reach the config.
        Iterable origin = originals;
        ArrayList<Uri> uris = new ArrayList<>(ArrayUtilsKt.collectionSizeOrDefault(origin));
        for (Object any : origin) {
            uris.add(Uri.parse((String) any));
        }
        return uris;
    }

    public final void setOriginals(@NotNull List<? extends Uri> originals) {
        ArrayList<String> strings = new ArrayList<>(ArrayUtilsKt.collectionSizeOrDefault(originals));
        for (Object element : originals) {
            strings.add(element.toString());
        }
        this.originals = strings;
    }

    @Nullable
    public final List<Uri> getThumbnails() {
        // Returns null when no thumbnails are stored, and keeps a null entry as a null Uri.
        Iterable thumbs = this.thumbnails;
        List<Uri> uris = null;
        if (thumbs != null) {
            uris = new ArrayList<>(ArrayUtilsKt.collectionSizeOrDefault(thumbs));
            for (Object thumb : thumbs) {
                uris.add(thumb == null ? null : Uri.parse((String) thumb));
            }
        }
        return uris;
    }

    public final void setThumbnails(@Nullable List<? extends Uri> list) {
        List<String> strThumbs = null;
        if (list != null) {
            strThumbs = new ArrayList<>(ArrayUtilsKt.collectionSizeOrDefault(list));
            for (Uri uri : list) {
                strThumbs.add(uri != null ? uri.toString() : null);
            }
        }
        thumbnails = strThumbs;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ImagePreviewConfig(List originals, List thumbnails, int active, boolean allowDownload, boolean allowShare, int bgColor, String frogPage, HashMap frogExtras, float maxScale, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 0x100 match the nine arguments in order. Mask 0x21 replaces only originals,
        // giving an empty list, and bgColor, giving -16777216, and keeps the rest.
        this((mask & 1) != 0 ? null : originals, (mask & 2) != 0 ? null : thumbnails, (mask & 4) != 0 ? 0 : active,
                (mask & 8) != 0 ? false : allowDownload, (mask & 0x10) == 0 ? allowShare : false, (mask & 0x20) != 0 ? -16777216 : bgColor,
                (mask & 0x40) != 0 ? null : frogPage, (mask & 0x80) == 0 ? frogExtras : null, (mask & 0x100) != 0 ? 2.0F : maxScale);
    }

    public ImagePreviewConfig() {
        // Mask 511 sets all nine bits, so every argument takes its default. Active becomes 0, both
        // flags false, and maxScale 2.0.
        this(null, null, 0, false, false, 0, null, null, 0.0f, 511, null);
    }

    /**
     * Valid only if the base check passes, originals is non-empty with no null entries, and
     * thumbnails is null or the same size as originals. For example, 3 originals with 2 thumbnails
     * is invalid.
     */
    @Override
    public boolean isValid() {
        boolean b = super.isValid();
        if (b) {
            Iterable origins = originals;
            b = !CommonUtils3.isCollectionEmpty(originals);
            if (b) {
                origins = originals;
                boolean hasInvalid = true;
                if (origins != null) {
                    hasInvalid = false;
                    for (Object o : origins) {
                        // The stored entries are Strings, so in practice only the null test can
                        // fail here.
                        if (o == null || ((o instanceof Validatable) && !((Validatable) o).isValid())) {
                            hasInvalid = true;
                            break;
                        }
                    }
                }
                if (!hasInvalid) {
                    List<String> thumbs = thumbnails;
                    if (thumbs == null) {
                        return true;
                    }
                    Objects.requireNonNull(thumbs);
                    return thumbs.size() == originals.size();
                }
            }
        }
        return false;
    }
}
