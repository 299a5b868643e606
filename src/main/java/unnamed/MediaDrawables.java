/*
 * Holds the drawable ids that the voice record item uses, under the same names: its play
 * animation, a still play frame, send-failed and unread icons, and its piece background selector.
 */
package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Drawables of the voice record item.
 */
public final class MediaDrawables {
    public static final int ytkmedia_anim_voice_play = R.drawable.ytkmedia_anim_voice_play;
    public static final int ytkmedia_icon_voice_send_failed = R.drawable.ytkmedia_icon_voice_send_failed;
    public static final int ytkmedia_icon_voice_unread = R.drawable.ytkmedia_icon_voice_unread;
    public static final int ytkmedia_selector_bg_voice_piece = R.drawable.ytkmedia_selector_bg_voice_piece;
    public static final int ytkmedia_voice_play_3 = R.drawable.ytkmedia_voice_play_3;
}
