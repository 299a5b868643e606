/*
 * Stand-in for the Matisse picker's media item (com.zhihu.matisse.internal.entity), because
 * Matisse is not served by Maven Central. One picture or video: its content URI and MIME type.
 * The project's preview classes read the URI under two names, uri and c; both hold it.
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public final Uri uri;
    public final Uri c;
    public final String mimeType;

    public Item(Uri uri, String mimeType) {
        this.uri = uri;
        this.c = uri;
        this.mimeType = mimeType;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source.readParcelable(Uri.class.getClassLoader()), source.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
