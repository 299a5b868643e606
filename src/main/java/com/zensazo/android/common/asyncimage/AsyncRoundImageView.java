/*
 * Loads only remote images into a round view. It shows the default avatar as a placeholder, then a
 * bitmap from ImageLoader2's cache or from a UrlLoadTask on its own three-thread pool.
 * loadRemoteImage does the deduplication inline: a running URL task with the same hash is kept,
 * and one with a different URL is cancelled. The callback carries no outcome, so it fires alike on
 * a cache hit, a successful load, and a failed or discarded one.
 */
package com.zensazo.android.common.asyncimage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ui.image.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.ImageLoader2;
import unnamed.LogUtils;
import unnamed.SmsCallback;

public class AsyncRoundImageView extends RoundImageView implements SmsCallback {

	/**
	 * Static and separate from AsyncImageView's pool, so each class can run three loads at once.
	 */
	public static ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);

	public LoadTask loadTask;
	public int previewResId;
	/**
	 * Set on a cache hit or on a successful load by the current task, and cleared when a new task
	 * starts; onSent reads it.
	 */
	public boolean loaded = false;

	public ImageLoadedCallback imageLoadedCallback;


	public AsyncRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		AsyncImageView.Mode mode = AsyncImageView.Mode.NONE;
		LayoutInflater.from(context);
	}

	public AsyncRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		AsyncImageView.Mode mode = AsyncImageView.Mode.NONE;
		LayoutInflater.from(context);
	}


	private void setPreviewImage(int imageResId) {
		previewResId = imageResId;
		ThemePlugin.getInstance().setImageResource(getContext(), this, imageResId);
	}

	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}

	public final void loadRemoteImage(String url) {
		setPreviewImage(R.drawable.icon_default_avatar);
		AsyncImageView.Mode mode = AsyncImageView.Mode.REMOTE;
		Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(url);
		if (bitmap != null) {
			cancelLoad();
			setImageBitmap(bitmap);
			loaded = true;
			if (imageLoadedCallback != null) {
				imageLoadedCallback.onImageLoaded();
			}
		}
		else {
			UrlLoadTask task = new UrlLoadTask(this, url);
			boolean start = true;
			// Example: requesting the same URL twice while the first task runs gives equal hashes,
			// so start stays false and the first task delivers the image.
			int hash = task.url.hashCode();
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
	}

	/**
	 * When cancel(false) fails, the flag marks the task so onPostExecute drops its bitmap and only
	 * fires the callback.
	 */
	public final void cancelLoad() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			if (!loadTask.cancel(false)) {
				loadTask.cancelled = true;
			}
		}
	}

	public void setImageLoadedCallback(ImageLoadedCallback imageLoadedCallback) {
		this.imageLoadedCallback = imageLoadedCallback;
	}

	@Override
	public final void onSent() {
		// Only the placeholder is repainted, so an avatar that is already loaded stays on screen.
		if (!loaded) {
			getThemePlugin().setImageResource(getContext(), this, previewResId);
		}
	}

	@Override
	public final boolean canRetry() {
		ThemeUtils.isThemeAware(getContext());
		return false;
	}

	public interface ImageLoadedCallback {
		void onImageLoaded();
	}

	public abstract class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		public boolean cancelled = false;
		public final WeakReference<AsyncRoundImageView> viewRef;

		public LoadTask(AsyncRoundImageView imageView) {
			viewRef = new WeakReference<AsyncRoundImageView>(imageView);
		}

		@Override
		public final void onPostExecute(Bitmap bitmap) {
			// A discarded result follows the same path as a failed load.
			if (isCancelled() || cancelled) {
				bitmap = null;
			}
			if (viewRef == null) {
				return;
			}
			if (bitmap != null) {
				AsyncRoundImageView imageView = viewRef.get();
				LoadTask currentLoadTask = AsyncRoundImageView.this.loadTask;
				// only the most recently started task may set the image
				if (imageView != null && this == currentLoadTask) {
					// loaded is set and the callback runs before setImageBitmap, so the callback
					// still sees the placeholder on screen.
					AsyncRoundImageView.this.loaded = true;
					if (imageLoadedCallback != null) {
						imageLoadedCallback.onImageLoaded();
					}
					imageView.setImageBitmap(bitmap);
				}
			} else {
				// Failures notify the callback even when this task is no longer the current one.
				if (imageLoadedCallback != null) {
					imageLoadedCallback.onImageLoaded();
				}
			}
		}
	}

	public final class UrlLoadTask extends LoadTask {
		public String url;

		public UrlLoadTask(AsyncRoundImageView imageView, String url) {
			super(imageView);
			this.url = url;
		}

		@Override
		public final Bitmap doInBackground(Void... args) {
			// A collected view gets null without any download.
			AsyncRoundImageView imageView = viewRef.get();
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
	}

}
