/*
 * Finishes ImageActivity's asynchronous bitmap load. onBegin dismisses the loading dialog. An
 * error or a null bitmap is logged, shows the server-failure toast and closes the activity;
 * otherwise the bitmap is displayed and the action buttons are revealed.
 */
package com.zensazo.android.common.imgactivity.activity;

import android.graphics.Bitmap;

import unnamed.AbstractStub;
import unnamed.CommonUtils4;
import unnamed.LogUtils;
import unnamed.StringRes;

public final class ImageBitmapCallback extends AbstractStub {
	public final ImageActivity activity;

	public ImageBitmapCallback(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
		this.activity.pageDelegate.dismissDialog(ImageActivity.LoadingFragment.class);
	}

	@Override
	public void onError(Throwable exception) {
		LogUtils.logException(this.activity, "asyncGetBitmap failed, url="
				+ this.activity.url, null);
		CommonUtils4.showToastResStyled(StringRes.imgactivity_server_failed, false);
		this.activity.finish();
	}

	@Override
	public void onSuccess(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		// A null result is handled the same way as a failed load.
		if (bitmap == null) {
			LogUtils.logError(this.activity, "asyncGetBitmap null, url="
					+ this.activity.url);
			CommonUtils4.showToastResStyled(StringRes.imgactivity_server_failed, false);
			this.activity.finish();
		} else {
			this.activity.imageView.setImageBitmap(bitmap);
			this.activity.updateActionViews();
		}
	}
}
