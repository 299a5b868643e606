/*
 * Shows a full-screen, swipeable gallery of images. onCreate reads the gallery data and
 * attachments as JSON from the intent, along with display flags, and then opens the pager at the
 * index stored in the data. The pager adapter builds one GalleryFragment per item and passes the
 * item JSON and the activity-wide flags in its arguments. The fragments call back into the
 * activity to save an image, delete one or fetch attachments. A delete is posted to the pager as a
 * RemoveImageTask. On back, the activity can return the current gallery data to its caller.
 */
package com.zensazo.android.common.imgactivity.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.imgactivity.data.GalleryAttachment;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

import java.util.List;

import unnamed.AlbumSaveUtils;
import unnamed.GalleryFragment;
import unnamed.ImgActivityLayoutRes;
import unnamed.ImageLoader2;
import unnamed.ImageUrlUtils;
import unnamed.JsonUtils;
import unnamed.RemoveImageTask;
import unnamed.ViewId;

public class GalleryActivity extends YtkActivity implements
		GalleryFragment.GalleryActions {
	public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
		public GalleryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return galleryData.getCount();
		}

		@Override
		public int getItemPosition(Object object) {
			// Looks the fragment's item up in the current gallery data. When the adapter is
			// refreshed, an item that is no longer present gets POSITION_NONE, so its page is
			// dropped, and a surviving item takes its new index.
			int position = galleryData
					.indexOfItem(((GalleryFragment) object).galleryItem);
			if (position < 0) {
				return POSITION_NONE;
			}
			return position;
		}

		@Override
		public Fragment getItem(int position) {
			BaseData item = galleryData.getItem(position);
			Bundle bundle = new Bundle();
			// Each page rebuilds itself from these arguments, so it keeps its item and flags when
			// FragmentStatePagerAdapter restores the fragment.
			bundle.putString("gallery_item", item.writeJson());
			bundle.putBoolean("deletable", deletable);
			bundle.putBoolean("savable", savable);
			bundle.putBoolean("delete_confirm", deleteConfirm);
			bundle.putBoolean("show_back", showBack);
			bundle.putInt("image_id", imageId);
			Fragment fragment = new GalleryFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
	}

	@ViewId(resName = "view_pager")
	private ViewPager viewPager;

	public List<GalleryAttachment> attachments;
	public GalleryData galleryData;
	public boolean deletable;
	public boolean savable;
	public boolean deleteConfirm;
	public boolean showBack;
	public int imageId;
	public boolean ignoreToastAfterDelete;
	public boolean returnResultOnBack;

	public GalleryPagerAdapter pagerAdapter;

	@Override
	public void onBackPressed() {
		// Sends the gallery data, possibly changed by deletions, back as JSON under "gallery_data"
		// instead of using the default back handling.
		if (returnResultOnBack) {
			Intent data = new Intent();
			data.putExtra("gallery_data", galleryData.writeJson());
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String galleryJson = getIntent().getStringExtra("gallery_data");
		// If either parse throws while galleryData is still null, the activity closes. If only the
		// attachments parse fails, the activity carries on with attachments left null.
		try {
			galleryData = JsonUtils.fromJson(galleryJson,
					GalleryData.class);
			attachments = JsonUtils.fromJsonType(getIntent().getStringExtra("attachments"), new TypeToken<List<GalleryAttachment>>() {
			});
		} catch (Exception ignored) {
			if (galleryData == null) {
				finish();
				return;
			}
		}

		// The screen is locked to portrait unless the caller passes "rotatable" as true.
		if (!getIntent().getBooleanExtra("rotatable", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		deletable = getIntent().getBooleanExtra("deletable", false);
		savable = getIntent().getBooleanExtra("savable", false);
		deleteConfirm = getIntent().getBooleanExtra("delete_confirm", false);
		showBack = getIntent().getBooleanExtra("show_back", false);
		imageId = getIntent().getIntExtra("image_id", 0);
		ignoreToastAfterDelete = getIntent().getBooleanExtra("ignore_toast_after_delete", false);

		pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(galleryData.getIndex());
	}

	@Override
	public final int getLayoutResId() {
		return ImgActivityLayoutRes.imgactivity_activity_gallery;
	}

	@Override
	public void onSave(GalleryItem item) {
		String url = item.getBaseUrl();
		// Asks for the 2048 by 2048 variant of the base URL, then hands the loader's cached bitmap
		// and disk file for that same URL to the album saver.
		url = ImageUrlUtils.buildImageUrl(url, 2048, 2048, true);
		AlbumSaveUtils.saveImageToAlbum(this,
				ImageLoader2.getInstance()
						.getCachedBitmap(url), ImageLoader2
						.getInstance().getDiskFile(url));
	}

	/**
	 * For a position whose fragment already exists, FragmentStatePagerAdapter.instantiateItem
	 * returns that fragment rather than a new one. GalleryViewPager relies on this to reach the
	 * visible image.
	 */
	public final GalleryFragment getCurrentFragment() {
		return (GalleryFragment) pagerAdapter.instantiateItem(viewPager,
				viewPager.getCurrentItem());
	}

	/**
	 * Static accessor for the private pager.
	 */
	public static ViewPager getViewPager(GalleryActivity activity) {
		return activity.viewPager;
	}

	@Override
	public List<GalleryAttachment> getAttachments() {
		return attachments;
	}

	@Override
	public void onDelete() {
		// Posting puts the removal on the pager's message queue, so it runs after the current
		// event has been handled instead of inside the fragment's callback.
		viewPager.post(new RemoveImageTask(this));
	}
}
