/*
 * Shows one full-screen image from the "url" extra and measures how long it stays visible,
 * returning that time as "life_time" when the activity finishes. SVG URLs are only rendered
 * through SvgBitmapLoader and its cache. Other URLs try the ImageLoader2 memory cache first, then
 * the drawable given by "image_id", and finally an asynchronous load behind a LoadingFragment
 * dialog, which ImageBitmapCallback completes. If the user cancels that dialog, a DIALOG_CANCELED
 * broadcast arrives and the activity closes.
 */
package com.zensazo.android.common.imgactivity.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.imgactivity.ui.TouchImageView;

import unnamed.AppConstants;
import unnamed.BaseTipDialog;
import unnamed.BroadcastRegistry;
import unnamed.ImageClickGuard;
import unnamed.ImageLoader2;
import unnamed.ImageTapListener;
import unnamed.ImgActivityLayoutRes;
import unnamed.SaveClickListener;
import unnamed.StringRes;
import unnamed.SvgBitmapLoader;
import unnamed.ViewId;

public class ImageActivity extends YtkActivity {
	/**
	 * Shown while the asynchronous load runs. Its class name is matched in onReceive2 to recognise
	 * a cancellation.
	 */
	public static class LoadingFragment extends BaseTipDialog {
		@Override
		public String getLoadingText() {
			return getString(StringRes.imgactivity_loading_image);
		}
	}

	/**
	 * Zero means "not supplied" for both cover_color and image_id, so a cover colour whose int
	 * value is 0 is never applied.
	 */
	public final static int DEFAULT_VALUE = 0;

	@ViewId(resName = "touch_image")
	public TouchImageView imageView;

	@ViewId(resName = "image_cover")
	public View imageCover;

	@ViewId(resName = "save")
	public TextView saveView;

	@ViewId(resName = "share")
	public TextView shareView;

	public String url;
	public boolean savable;
	public boolean sharable;

	/**
	 * resumeTimeMillis marks the start of the current visible span, and lifeTime holds the
	 * milliseconds from spans that have already closed.
	 */
	public long resumeTimeMillis;
	public long lifeTime;
	public int imageId;

	@Override
	public BroadcastRegistry getOwner() {
		BroadcastRegistry owner = super.getOwner();
		// Adds DIALOG_CANCELED so that onReceive2 is told when the loading dialog is cancelled.
		owner.addReceiver("DIALOG_CANCELED", this);
		return owner;
	}

	/**
	 * Called only after a bitmap has been set, so the save and share buttons appear only once
	 * there is a picture.
	 */
	public void updateActionViews() {
		if (savable) {
			saveView.setVisibility(View.VISIBLE);
		}
		if (sharable) {
			shareView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		// Closes the open span before reporting it. For example, resumed at 10000, finishing at
		// 13500 with lifeTime 2000 gives 5500.
		data.putExtra("life_time", lifeTime += System.currentTimeMillis() - resumeTimeMillis);
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set here as well as in onResume, so a finish during onCreate (for example on a null url)
		// measures from creation.
		resumeTimeMillis = System.currentTimeMillis();

		url = getIntent().getStringExtra("url");

		int coverColor = getIntent().getIntExtra("cover_color", DEFAULT_VALUE);
		if (coverColor != DEFAULT_VALUE) {
			imageCover.setBackgroundColor(coverColor);
		}

		if (!getIntent().getBooleanExtra("rotatable", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		savable = getIntent().getBooleanExtra("savable", false);
		sharable = getIntent().getBooleanExtra("sharable", false);
		imageId = getIntent().getIntExtra("image_id", DEFAULT_VALUE);

		// Carries the time already accumulated across a recreation of the activity.
		if (savedInstanceState != null) {
			lifeTime = savedInstanceState.getLong("life_time", 0L);
		}

		imageView.setOnClickListener(new ImageTapListener(this));
		saveView.setOnClickListener(new SaveClickListener(this));
		shareView.setOnClickListener(new ImageClickGuard(this));

		if (url == null) {
			finish();
			return;
		}

		boolean success = false;

		if (url.endsWith(".svg")) {
			String urlFull = url + "?full";
			SvgBitmapLoader svgLoader = SvgBitmapLoader.getInstance();
			// The "?full" key keeps the full-size rendering separate in the cache; for "a.svg" the
			// key is "a.svg?full" and the file loaded is "a.svg".
			Bitmap bitmap = svgLoader.getCachedBitmap(urlFull);
			if (bitmap == null) {
				// strip the "?full" suffix again to load the original svg
				bitmap = svgLoader.loadSvgBitmap(
						urlFull.substring(0, urlFull.length() - 5),
						AppConstants.svgRenderConfig, 0);
				if (bitmap != null) {
					svgLoader.putCachedBitmap(urlFull, bitmap);
				}
			}
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				updateActionViews();
			} else {
				// An SVG that cannot be rendered closes the activity.
				finish();
			}
			// svg urls are never handed to the bitmap loader
			return;
		}

		if (!success) {
			// Fallbacks run in order: first the in-memory bitmap cache, then the bundled resource
			// when image_id was given.
			Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				updateActionViews();
				success = true;
			} else if (imageId != DEFAULT_VALUE) {
				imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), imageId));
				updateActionViews();
				success = true;
			}
		}

		// Nothing could be shown straight away, so the loading dialog is opened and
		// ImageBitmapCallback takes over from here.
		if (!success) {
			pageDelegate.showDialog(LoadingFragment.class);

			ImageLoader2.getInstance()
					.getBitmapAsync(url, true,
							new ImageBitmapCallback(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the visible span; onResume opens the next one.
		lifeTime += System.currentTimeMillis() - resumeTimeMillis;
	}

	@Override
	public final void onResume() {
		super.onResume();
		resumeTimeMillis = System.currentTimeMillis();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("life_time", lifeTime);
	}

	@Override
	public void onReceive2(Intent intent) {
		// Only a cancelled LoadingFragment whose broadcast hash equals this activity's hashCode
		// closes it, so cancellations from other dialogs or activities are ignored.
		if (intent.getAction().equals("DIALOG_CANCELED")) {
			if (LoadingFragment.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
					&& hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
				finish();
			}
		} else {
			super.onReceive2(intent);
		}
	}

	@Override
	public final int getLayoutResId() {
		return ImgActivityLayoutRes.imgactivity_activity_image;
	}
}
