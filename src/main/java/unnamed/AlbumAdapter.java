/*
 * Binds album rows from a cursor into list items that show a name, a media count and a cover
 * thumbnail. The constructor reads a placeholder drawable from the theme once. newView inflates a
 * fresh item for each row, and bindView fills it. The cover goes through the image loader held by
 * the shared picker configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.internal.entity.Album;

import java.io.File;

public final class AlbumAdapter extends CursorAdapter {

    public final Drawable placeholder;

    // 相册--的占位图
    public AlbumAdapter(Context context) {
        // Starts with no cursor and no auto-requery, so rows appear only after a cursor is
        // supplied through the CursorAdapter API.
        super(context, null, false);

        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{
                        AttrIds.album_thumbnail_placeholder
                });
        // Index 0 matches the single attribute requested. The drawable must be read before
        // recycle, which releases the TypedArray.
        placeholder = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public View newView(
            Context context,
            Cursor cursor,
            ViewGroup parent
    ) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.album_list_item, parent, false);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.b(cursor);
        TextView albumName = view.findViewById(ViewIdRes.album_name);

        ImageView cover = view.findViewById(ViewIdRes.album_cover);

        // When album.a() is true, the localized all-albums label replaces album.c.
        albumName.setText(album.a() ? context.getString(StringIds.album_name_all) : album.c);
        TextView mediaCount = view.findViewById(ViewIdRes.album_media_count);
        mediaCount.setText(String.valueOf(album.d));

        // The cover is requested at the grid cell size in pixels, from a file URI built from
        // album.b, with the theme placeholder shown in the meantime.
        PickerConfig.Holder.INSTANCE.imageLoader.loadCover(context, context.getResources().getDimensionPixelSize(DimenIds.media_grid_size), placeholder, cover, Uri.fromFile(new File(album.b)));
    }
}
