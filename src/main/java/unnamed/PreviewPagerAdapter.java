/*
 * Pager adapter that builds one image preview fragment per entry in items and passes each fragment
 * its Item in a Bundle under "args_item". The page count follows the list size, and an optional
 * listener is told each time a page is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;

public final class PreviewPagerAdapter extends FragmentPagerAdapterBase {
    /**
     * getCount and getItem read this list directly, so its contents decide both the page count and
     * which Item each position shows.
     */
    public ArrayList<Item> items;
    public OnItemDestroyedListener listener;

    public interface OnItemDestroyedListener {
        void onItemDestroyed();
    }

    public PreviewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        ArrayList<Item> arrayList = new ArrayList<>();
        this.items = arrayList;
        this.listener = null;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The base class's destroyItem returns before the listener is told, so the listener runs
        // after the page is removed.
        super.destroyItem(viewGroup, i, obj);
        OnItemDestroyedListener onItemDestroyedListener = this.listener;
        if (onItemDestroyedListener != null) {
            onItemDestroyedListener.onItemDestroyed();
        }
    }

    @Override
    public final Fragment getItem(int i) {
        // A position at or beyond the list size throws IndexOutOfBoundsException; each call builds
        // a new fragment.
        Item item = this.items.get(i);
        Fragment imagePreviewFragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_item", item);
        imagePreviewFragment.w0(bundle);
        return imagePreviewFragment;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
