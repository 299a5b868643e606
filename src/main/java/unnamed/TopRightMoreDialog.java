/*
 * Shows a drop-down menu at the top right, whose pointer line sits under an x position taken from
 * the arguments. onCreateDialog builds the dialog, clears its background and injects the annotated
 * views, then onDialogCreated positions the top line and attaches a MenuAdapter to the list. A
 * MenuModel supplies the items and receives the chosen value. Its attachTo needs the adapter that
 * onDialogCreated creates. Tapping an item or the root container dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.DialogTopLine;
import com.vallenix.android.teacher.R;

import java.util.List;

public class TopRightMoreDialog extends BaseDialogFragment3 {
    @ViewId(R.id.dialog_top_line)
    private DialogTopLine dialogTopLine;
    @ViewId(R.id.menu_list)
    private ListView menuList;
    /**
     * Null until onDialogCreated runs.
     */
    public MenuAdapter adapter;
    /**
     * Set by MenuModel.attachTo; while it is null, a tap only dismisses.
     */
    public MenuModel listener;

    /**
     * The x value is stored under position_x and read back in onDialogCreated, which defaults to 0
     * if it is absent.
     */
    public static Bundle createArguments(int x) {
        Bundle args = new Bundle();
        args.putInt("position_x", x);
        return args;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(savedInstanceState);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Injection must come before onDialogCreated, which uses the @ViewId fields dialogTopLine
        // and menuList.
        AppHelper.injectDialog(this, dialog);
        onDialogCreated(dialog);
        canRetry();
        return dialog;
    }

    @Override
    public final void onDialogCreated(final Dialog dialog) {
        int x = arguments.getInt("position_x", 0);
        UniPrefStore.getInstance();
        int screen_width = AppConstants.screenWidth;
        int width = getResources().getDimensionPixelSize(R.dimen.group_more_menu_width);
        // The menu is right-aligned, so this puts the top line's pointer under position_x
        int left_line_width = width - (screen_width - x);
        // Example: a screen width of 1080, a menu width of 300 and x of 1000 give 300 - (1080 -
        // 1000) = 220.
        dialogTopLine.setLeftLineWidth(left_line_width);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the top margin lowers the line by its
        // center offset.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, dialogTopLine.getCenterLineOffset(), 0, 0);
        dialogTopLine.setLayoutParams(lp);
        adapter = new MenuAdapter(getContext());
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    MenuItem2 item = adapter.getItem(i);
                    listener.onItemSelected(item.value);
                }
                // Dismissal happens whether or not a listener is attached.
                dismissInternal(false, false);
            }
        });
    }

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.TopRight_Theme_Dialog);
        dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.fragment_top_right_more_dialog, null));
        // The dialog also closes on back and on a touch outside; taps on the root container close
        // it through the listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissInternal(false, false);
            }
        });
        return dialog;
    }

    /**
     * value is what onItemSelected receives; title and iconRes are what the row shows.
     */
    public static final class MenuItem2 {
        public int value;
        public String title;
        public int iconRes;

        public MenuItem2(int value, String title, int iconRes) {
            this.value = value;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    public static final class MenuAdapter extends BaseListAdapter<MenuItem2> {
        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
            // The row is inflated against the parent for its layout params but is not attached.
            // Its holder is kept as the tag so bindView can reuse it.
            View view = inflater.inflate(R.layout.adapter_top_right_more_menu, viewGroup, false);
            MenuViewHolder viewHolder = new MenuViewHolder();
            AppHelper.injectView(viewHolder, view);
            view.setTag(viewHolder);
            return view;
        }

        @Override
        public final void bindView(int position, View view) {
            MenuItem2 item = getItem(position);
            // Depends on createView having stored the holder as the tag.
            MenuViewHolder viewHolder = (MenuViewHolder) view.getTag();
            MenuViewHolder.getName(viewHolder).setText(item.title);
            MenuViewHolder.getIcon(viewHolder).setImageResource(item.iconRes);
        }

        @Override
        public final int getItemViewId() {
            return R.id.adapter_top_right_more_menu;
        }

        public static final class MenuViewHolder implements ViewHolder {
            @ViewId(R.id.name)
            private TextView name;
            @ViewId(R.id.icon)
            private ImageView icon;

            /**
             * Static accessors give the adapter access to the holder's private injected views.
             */
            public static TextView getName(MenuViewHolder holder) {
                return holder.name;
            }

            public static ImageView getIcon(MenuViewHolder holder) {
                return holder.icon;
            }
        }
    }

    public abstract static class MenuModel {
        public abstract List<MenuItem2> getItems();

        public abstract void onItemSelected(int i);

        /**
         * Calling this before the dialog's onDialogCreated fails, because adapter is still null.
         * Calling it again swaps in the new listener and items.
         */
        public final void attachTo(TopRightMoreDialog dialog) {
            dialog.listener = this;
            dialog.adapter.setItems(getItems());
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
