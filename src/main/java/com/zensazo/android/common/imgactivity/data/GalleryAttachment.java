/*
 * Abstract data attached to gallery items: subclasses bind to an item together with its bitmap and
 * a callback, type tells kinds apart, and Renderer draws on an image view's canvas using ratios.
 */
package com.zensazo.android.common.imgactivity.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.zensazo.android.common.data.BaseData;

public abstract class GalleryAttachment extends BaseData {
	public abstract void bindDataAndInvalidate(GalleryItem item,
			Bitmap bitmapIfLoaded, BindCallback bindCallback);

	public int getType() {
		return type;
	}

	public interface Renderer {
		public void render(ImageView imageView, Canvas canvas, float[] ratios);
	}

	public interface BindCallback {
	}

	public int type;
}
