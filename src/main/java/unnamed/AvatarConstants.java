/*
 * Pixel sizes computed once when the interface loads: a 15dp icon size and the default avatar
 * drawable's intrinsic width.
 */
package unnamed;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

public interface AvatarConstants {
    int ICON_SIZE = DensityUtils.dpToPx(15.0F);
    int DEFAULT_AVATAR_WIDTH = UniApplication.getInstance().getResources()
            .getDrawable(R.drawable.icon_default_avatar).getIntrinsicWidth();
}
