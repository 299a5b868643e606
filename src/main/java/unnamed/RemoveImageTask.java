/*
 * Removes the image on the gallery's current page, marks the gallery to return a result on back,
 * and refreshes the pager so it sees the new count.
 */
package unnamed;

import com.zensazo.android.common.imgactivity.activity.GalleryActivity;

public final class RemoveImageTask implements Runnable
{
    public final GalleryActivity activity;

    @Override
    public final void run()
    {
        this.activity.returnResultOnBack = true;
        int i = GalleryActivity.getViewPager(activity).getCurrentItem();
        activity.galleryData.removeItem(i);
        activity.pagerAdapter.notifyDataSetChanged();
        // After the last image is removed there is nothing to show, so the gallery closes as if
        // back were pressed; the toast below still shows unless suppressed.
        if (activity.galleryData.getCount() == 0)
            this.activity.onBackPressed();
        if (!activity.ignoreToastAfterDelete)
            CommonUtils4.showToastRes(ImgActivityStrings.imgactivity_image_removed);
    }

    public RemoveImageTask(GalleryActivity paramGalleryActivity)
    {
        this.activity = paramGalleryActivity;
    }
}
