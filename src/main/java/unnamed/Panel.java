package unnamed;

import android.view.ViewGroup;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the image-row controllers (ImageItemAdder, PhotoAnswerPanelController): an activity, the
 * layout the subclass adds its item views to, and those item views in the order they were added.
 */
public abstract class Panel {
    public final YtkActivity activity;
    public final ViewGroup layout;
    public final List<GalleryItemView> items = new ArrayList<>();

    public Panel(YtkActivity activity, ViewGroup layout) {
        this.activity = activity;
        this.layout = layout;
    }
}
