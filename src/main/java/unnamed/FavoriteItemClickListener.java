/*
 * Forwards item clicks from an adapter view to the favorite set list activity's static click
 * handler, passing along the clicked view and its position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.favorate.FavoriteSetListActivity;

/**
 * 收藏列表点击事件监听器
 */
public final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    public final FavoriteSetListActivity activity;

    public FavoriteItemClickListener(FavoriteSetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id is not passed on; only the position identifies the clicked item.
        FavoriteSetListActivity.onFavoriteSetClick(activity, view, position);
    }
}
