package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zhihu.matisse.internal.entity.Item;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final ImagePreviewFragment fragment;
    public final Item item;

    public VideoOpenClickListener(ImagePreviewFragment fragment, Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ImagePreviewFragment imagePreviewFragment = this.fragment;
        Item item = this.item;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(item.c, "video/*");
        try {
            imagePreviewFragment.C0(intent);
        } catch (ActivityNotFoundException e) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(imagePreviewFragment.t(), StringIds.error_no_video_activity, 0).show();
        }
    }
}
