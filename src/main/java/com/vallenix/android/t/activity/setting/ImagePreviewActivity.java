/*
 * Full-screen pager for browsing a list of images. The activity reads an ImagePreviewConfig from
 * the intent and closes at once if it is absent or invalid. Otherwise it builds
 * PreviewPagerAdapter, which creates one SingleImageFragment per original URI from that same
 * config, and opens at the requested index. Every adapter call reads the activity's config field,
 * so the field must be set before the adapter is attached.
 */
package com.vallenix.android.t.activity.setting;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.fragment.SingleImageFragment;
import com.vallenix.android.t.fragment.SingleImagePreviewConfig;
import com.vallenix.android.t.ui.FbViewPager;
import com.vallenix.android.teacher.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CommonUtils3;
import unnamed.ViewIds4;

public final class ImagePreviewActivity extends BaseActivity {
    @Nullable
    public ImagePreviewConfig config;
    
    /**
     * Maps view id to view so each id is looked up with findViewById only once.
     */
    @NotNull
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable serializableExtra = getIntent().getSerializableExtra("imagePreviewConfig");
        final ImagePreviewConfig imagePreviewConfig;
        // Any extra that is not an ImagePreviewConfig, including a missing one, is treated as
        // null.
        if (serializableExtra instanceof ImagePreviewConfig) {
            imagePreviewConfig = (ImagePreviewConfig) serializableExtra;
        } else {
            imagePreviewConfig = null;
        }
        this.config = imagePreviewConfig;
        boolean booleanValue;
        booleanValue = ((imagePreviewConfig != null && imagePreviewConfig.isValid()));
        // Finishing here happens before the adapter exists, so the adapter never sees a null or
        // invalid config.
        if (!booleanValue) {
            finish();
            return;
        }
        getWindow().setFlags(1024, 1024);
        FbViewPager fbViewPager = ((FbViewPager) _$_findCachedViewById(ViewIds4.view_pager));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fbViewPager.setAdapter(new PreviewPagerAdapter(supportFragmentManager));
        FbViewPager fbViewPager2 = (FbViewPager) _$_findCachedViewById(ViewIds4.view_pager);
        final ImagePreviewConfig imagePreviewConfig2 = this.config;
        Objects.requireNonNull(imagePreviewConfig2);
        final int lastIndex = imagePreviewConfig2.getCount() - 1;
        final ImagePreviewConfig imagePreviewConfig3 = this.config;
        Objects.requireNonNull(imagePreviewConfig3);
        // Clamps active into the range from 0 to count-1. With 3 images, active 5 becomes 2 and
        // active -1 becomes 0.
        fbViewPager2.setCurrentItem(Math.max(Math.min(lastIndex, imagePreviewConfig3.getActive()), 0));
        ((FbViewPager) _$_findCachedViewById(ViewIds4.view_pager)).setOffscreenPageLimit(3);
        // Up to 3 pages on each side of the current page are kept alive.
        ViewPager fbViewPager3 = (FbViewPager) _$_findCachedViewById(ViewIds4.view_pager);
        PreviewPageChangeListener pageChangeListener = new PreviewPageChangeListener();
        fbViewPager3.addOnPageChangeListener(pageChangeListener);
    }

    @Nullable
    public final View _$_findCachedViewById(final int i) {
        final LinkedHashMap viewCache = this.viewCache;
        View o2;
        // A null lookup result is not cached, so a missing view is searched for again on the next
        // call.
        if ((o2 = (View) viewCache.get(i)) == null) {
            final View viewById = findViewById(i);
            if (viewById != null) {
                viewCache.put(i, viewById);
            }
            o2 = viewById;
        }
        return o2;
    }


    /**
     * Page count and contents come straight from the activity's config.
     */
    public final class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public final int getItemPosition(@NotNull final Object o) {
            return -2;
        }

        @Override
        public final int getCount() {
            ImagePreviewConfig config = ImagePreviewActivity.this.config;
            Objects.requireNonNull(config);
            return config.getCount();
        }

        @Override
        @NotNull
        public final Fragment getItem(int position) {
                        ImagePreviewConfig config = ImagePreviewActivity.this.config;
            Objects.requireNonNull(config);
            // getOriginals parses the whole list again on every call, so each page build converts
            // every URI.
            Uri original = (Uri) config.getOriginals().get(position);
            ImagePreviewConfig config2 = ImagePreviewActivity.this.config;
            Objects.requireNonNull(config2);
            List<Uri> thumbnails = config2.getThumbnails();
            Uri thumbnail;
            // When there is no thumbnail list, the thumbnail is null. Otherwise getOrNull looks up
            // this position, and a null entry also gives null.
            if (thumbnails != null) {
                thumbnail = CommonUtils3.getOrNull(thumbnails, position);;
            }  else {
                thumbnail = null;
            }
            boolean allowDownload = ImagePreviewActivity.this.config.getAllowDownload();
            boolean allowShare = ImagePreviewActivity.this.config.getAllowShare();
            int bgColor = ImagePreviewActivity.this.config.getBgColor();
            String frogPage = ImagePreviewActivity.this.config.getFrogPage();
            HashMap<String, Object> frogExtras = ImagePreviewActivity.this.config.getFrogExtras();
            float maxScale = ImagePreviewActivity.this.config.getMaxScale();
            // The page settings are copied from the shared config into a per-page
            // SingleImagePreviewConfig, which the fragment receives through its arguments bundle.
            SingleImagePreviewConfig config3 = new SingleImagePreviewConfig(original, thumbnail, allowDownload, allowShare, bgColor, frogPage, frogExtras, maxScale);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SingleImageFragment.Companion.getPREVIEW_CONFIG_KEY(), config3);
            Fragment fragment = new SingleImageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public PreviewPagerAdapter(@NotNull final FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
