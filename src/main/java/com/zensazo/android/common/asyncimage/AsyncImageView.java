/*
 * Shows a placeholder drawable at once, then fills the view with a bitmap from ImageLoader2's
 * cache or from a background load. A cache hit is shown synchronously after any unfinished task is
 * cancelled. A miss goes through startLoad, which starts a task on the shared pool unless the
 * running URL task already has the same key hash. loadTask holds the single current task, and only
 * the task still stored there may set its bitmap. Outcomes are reported through notifyLoaded,
 * which sets loaded and calls the optional callback.
 */
package com.zensazo.android.common.asyncimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.BitmapUtils;
import unnamed.GalleryItemView;
import unnamed.ImageLoader2;
import unnamed.LogUtils;
import unnamed.SmsCallback;

public class AsyncImageView extends ImageView implements SmsCallback {
	/**
	 * Static, so at most three loads run at once across all AsyncImageView instances;
	 * AsyncRoundImageView keeps a separate pool.
	 */
	public static ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);

	public enum Mode {
		NONE, LOCAL, REMOTE,
	}


	/**
	 * The most recently started task; onPostExecute compares itself against this field to drop
	 * results from superseded tasks.
	 */
	public LoadTask loadTask;
	public boolean nightThemeFlag;
	public boolean dayThemeFlag;
	public int previewResId;

	/**
	 * True after a bitmap was shown; startLoad clears it, and onSent reads it to decide whether to
	 * repaint the placeholder.
	 */
	public boolean loaded = false;
	public ImageLoadedCallback imageLoadedCallback;


	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Mode mode = Mode.NONE;
		LayoutInflater.from(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Mode mode = Mode.NONE;
		LayoutInflater.from(context);
	}


	private void setPreviewImage(int imageResId) {
		previewResId = imageResId;
		ThemePlugin.getInstance().setImageResource(getContext(), this, imageResId);
	}

	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}

	/**
	 * Returns the key built with sampleFlag false, which equals the cacheKey of the UriLoadTask
	 * started on a miss, so callers can match it against later results.
	 */
	public final String loadLocalImage(Uri localUri, int width, int height) {
		setPreviewImage(GalleryItemView.DEFAULT_BG_RES);
		Mode mode = Mode.LOCAL;
		String key = ImageLoader2.buildLocalKey(localUri, width, height, false);
		Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(key);
		if (bitmap != null) {
			// Cancelling the unfinished task keeps a slower background result from replacing the
			// cached bitmap; when cancel(false) fails, the flag makes onPostExecute discard that
			// result.
			if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				if (!loadTask.cancel(false)) {
					loadTask.cancelled = true;
				}
			}
			setImageBitmap(bitmap);
			notifyLoaded(true, key, bitmap);
		}
		else {
			startLoad(new UriLoadTask(this, localUri, width, height));
		}
		return key;
	}

	public final void loadRemoteImage(String url) {
		setPreviewImage(GalleryItemView.DEFAULT_BG_RES);
		Mode mode = Mode.REMOTE;
		Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(url);
		if (bitmap != null) {
			if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				if (!loadTask.cancel(false)) {
					loadTask.cancelled = true;
				}
			}
			setImageBitmap(bitmap);
			notifyLoaded(true, url, bitmap);
		}
		else {
			startLoad(new UrlLoadTask(this, url));
		}
	}

	@SuppressLint("NewApi")
	public final void startLoad(final LoadTask task) {
		boolean start = true;
		int hash = task.keyHash();
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			if (loadTask instanceof UrlLoadTask) {
				UrlLoadTask urlLoadTask = (UrlLoadTask) loadTask;
				if (urlLoadTask.url.hashCode() == hash) {
					start = false;
				} else {
					if (!urlLoadTask.cancel(false)) {
						urlLoadTask.cancelled = true;
					}
				}
			}
		}
		if (start) {
			loaded = false;
			loadTask = task;
			PackageInfo packageInfo = AppInfo.packageInfo;
			task.executeOnExecutor(downloadExecutor);
		}
	}

	/**
	 * A failure leaves loaded as it was; the callback receives only the success flag.
	 */
	public final void notifyLoaded(boolean success, String key, Bitmap bitmap) {
		if (success) {
			loaded = true;
		}
		if (imageLoadedCallback != null) {
			imageLoadedCallback.onLoaded(success);
		}
	}

	public void setImageLoadedCallback(ImageLoadedCallback imageLoadedCallback) {
		this.imageLoadedCallback = imageLoadedCallback;
	}

	@Override
	public final void onSent() {
		if (!loaded) {
			getThemePlugin().setImageResource(getContext(), this, previewResId);
		}
	}

	@Override
	public final boolean canRetry() {
		// True only in a theme-aware context, and then it returns nightThemeFlag once loaded and
		// dayThemeFlag before.
		return ThemeUtils.isThemeAware(getContext())
				&& (loaded ? nightThemeFlag : dayThemeFlag);
	}

	public interface ImageLoadedCallback {
		void onLoaded(boolean success);
	}

	public abstract class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		public boolean cancelled = false;
		public final WeakReference<AsyncImageView> viewRef;

		public LoadTask(AsyncImageView imageView) {
			viewRef = new WeakReference<AsyncImageView>(imageView);
		}

		@Override
		public final void onPostExecute(Bitmap bitmap) {
			// A cancel(false) that came too late sets the cancelled flag instead, so both are
			// checked; a discarded result is then reported as a failure.
			if (isCancelled() || cancelled) {
				bitmap = null;
			}
			if (viewRef == null) {
				return;
			}
			if (bitmap != null) {
				AsyncImageView imageView = viewRef.get();
				LoadTask currentLoadTask = loadTask;
				// only the most recently started task may set the image
				if (imageView != null && this == currentLoadTask) {
					imageView.setImageBitmap(bitmap);
					notifyLoaded(true, cacheKey(), bitmap);
				}
			} else {
				// Failures are reported whether or not this task is still the current one.
				notifyLoaded(false, null, null);
			}
		}

		public abstract int keyHash();

		public abstract String cacheKey();
	}

	public final class UrlLoadTask extends LoadTask {
		public String url;

		public UrlLoadTask(AsyncImageView imageView, String url) {
			super(imageView);
			this.url = url;
		}

		@Override
		public final Bitmap doInBackground(Void... args) {
			// A view that was already collected gets null, and no download runs for it.
			AsyncImageView imageView = viewRef.get();
			if (imageView == null) {
				return null;
			}
			Bitmap bitmap = null;
			try {
				bitmap = ImageLoader2.getInstance().loadBitmap(url);
			} catch (Throwable e) {
				LogUtils.logException(this, e);
			}
			return bitmap;
		}

		@Override
		public final int keyHash() {
			return url.hashCode();
		}

		@Override
		public final String cacheKey() {
			return url;
		}
	}

	public final class UriLoadTask extends LoadTask {
		public Uri uri;
		public int reqWidth;
		public int reqHeight;
		public boolean sampleFlag;

		public UriLoadTask(AsyncImageView imageView, Uri uri, int reqWidth, int reqHeight) {
			super(imageView);
			this.uri = uri;
			this.reqWidth = reqWidth;
			this.reqHeight = reqHeight;
			this.sampleFlag = false;
		}

		@Override
		public final Bitmap doInBackground(Void... args) {
			Bitmap bitmap = null;
			try {
				ImageLoader2 imageLoader = ImageLoader2.getInstance();
				Uri uri = UriLoadTask.this.uri;
				int reqWidth = UriLoadTask.this.reqWidth;
				int reqHeight = UriLoadTask.this.reqHeight;
				boolean sampleFlag = UriLoadTask.this.sampleFlag;
				String key = ImageLoader2.buildLocalKey(uri, reqWidth, reqHeight,
						sampleFlag);
				// The cache is checked again on the worker, since another task may have stored
				// this key after the caller's check.
				bitmap = imageLoader.getCachedBitmap(key);
				if (bitmap == null) {
					bitmap = BitmapUtils.decodeBitmap(uri, reqWidth, reqHeight, sampleFlag);
					imageLoader.diskCache.put(key, bitmap);
				}
			} catch (Exception e) {
				LogUtils.logException(this, e);
				bitmap = null;
			}
			return bitmap;
		}

		@Override
		public final int keyHash() {
			// Built from the same four fields as cacheKey, so the hash that startLoad compares
			// belongs to this task's cache key.
			return ImageLoader2.buildLocalKey(uri, reqWidth, reqHeight, sampleFlag)
					.hashCode();
		}

		@Override
		public final String cacheKey() {
			return ImageLoader2.buildLocalKey(uri, reqWidth, reqHeight, sampleFlag);
		}
	}

}
