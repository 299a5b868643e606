package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded resource to onResourceReady(Object), or reports the
 * failure to onLoadFailed.
 */
public abstract class ImageLoadTarget<T> extends CustomTarget<T> {

    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onResourceReady((Object) resource);
    }

    /**
     * The resource is held by the view that shows it, which keeps it while shown.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
