/*
 * Vertical panel listing voice comments as AudioRecordItemView rows. showVoiceComments builds a
 * local path for each voice, adds a row and asks the VoiceRecordManager to download it.
 * reloadSelectedItem retries an upload or download for the row chosen by the retry listener. The
 * delegate supplies the player and is handed to each row as it is created, while playingItem and
 * playbackListener let the play listener and the player mark the active row stopped.
 */
package com.vallenix.android.t.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.addon.ResourceMeta;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.media.record.VoiceRecordService;

import java.util.List;

import unnamed.AlertDialogFragment;
import unnamed.AppHelper;
import unnamed.AppInfo;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.Dimens;
import unnamed.MediaPlaybackListener;
import unnamed.VideoPlayerControl;
import unnamed.VoiceRecordManager;
import unnamed.ViewId;

public class VoiceCommentPanel extends FbLinearLayout {

    /**
     * Each delegate is an inner class, so it captures its panel; the click listeners cast a row's
     * delegate to this type to reach the panel's player, selection and playback state.
     */
    public abstract class AudioItemDelegate implements AudioRecordItemView.Delegate {
        // Panel this delegate belongs to, used by the item click listeners
        final VoiceCommentPanel owner = VoiceCommentPanel.this;

        public void onItemAdded(AudioRecordItemView item){}

        public abstract VideoPlayerControl getPlayer();

        @Override
        public void onItemLongClick(AudioRecordItemView item){}
    }

    /**
     * Retry dialog opened by ReuploadClickListener. Its title depends on the "upload" argument,
     * which defaults to false when absent.
     */
    public static class RetryAction extends AlertDialogFragment {
        @Override
        public final String getTitle() {
            return arguments.getBoolean("upload", false) ? "重发" : "重新加载";
        }
    }

    @ViewId(R.id.label)
    private TextView labelView;

    @ViewId(R.id.tip)
    private TextView tipView;

    public VoiceRecordManager commentHelper;
    public AudioItemDelegate delegate;
    public AudioRecordItemView selectedItem;
    /**
     * Row last started by PlayClickListener. It is not cleared when playback pauses or ends, only
     * marked stopped.
     */
    public AudioRecordItemView playingItem;

    public VoiceCommentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceCommentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VoiceCommentPanel(Context context, VoiceRecordManager commentHelper) {
        super(context);
        this.commentHelper = commentHelper;
        labelView.setVisibility(VISIBLE);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_voice_comment_panel, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(labelView, R.color.text_solution_section_label);
    }

    /**
     * The mapping is inverse: enabling comments hides the label and disabling them shows it.
     */
    public void setEnableComment(boolean enable) {
        labelView.setVisibility(enable ? GONE : VISIBLE);
    }

    public void setDelegate(AudioItemDelegate delegate) {
        this.delegate = delegate;
    }

    public void setVoiceCommentHelper(VoiceRecordManager commentHelper) {
        this.commentHelper = commentHelper;
    }

    /**
     * Rows use wrap-content size (-2) with the default margin on the left, right and bottom. Each
     * row gets the delegate current at creation, so a later setDelegate does not reach existing
     * rows.
     */
    public final AudioRecordItemView addAudioItem(String url, long duration) {
        AudioRecordItemView audioRecordItemView = new AudioRecordItemView(getContext());
        audioRecordItemView.setUrl(url);
        audioRecordItemView.setDuration(duration);
        audioRecordItemView.setDelegate(delegate);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.bottomMargin = Dimens.defaultMargin;
        layoutParams.leftMargin = Dimens.defaultMargin;
        layoutParams.rightMargin = Dimens.defaultMargin;
        addView(audioRecordItemView, layoutParams);
        return audioRecordItemView;
    }

    /**
     * Linear scan returning the first row whose URL equals url exactly; non-row children are
     * skipped, and a blank url or no match gives null.
     */
    public AudioRecordItemView findItemByUrl(String url) {
        if (CommonUtils4.isNotBlank(url)) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if ((view instanceof AudioRecordItemView)) {
                    AudioRecordItemView item = (AudioRecordItemView) view;
                    if (item.getUrl().equals(url)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uploads when the row still holds upload data and otherwise downloads its URL; does nothing
     * when no row is selected.
     */
    public void reloadSelectedItem() {
        if (selectedItem != null) {
            if (selectedItem.uploadData != null) {
                commentHelper.uploadVoice(selectedItem.getUrl(), selectedItem);
            } else {
                commentHelper.downloadVoice(selectedItem.getUrl(), selectedItem);
            }
        }
    }

    public void showVoiceComments(List<UserAnswerComment.Voice> voices, boolean addLastItem) {
        // An empty list returns before the tip is touched. When voices cannot be played, only the
        // tip is shown and no rows are added.
        if (CommonUtils3.isCollectionEmpty(voices)) {
            return;
        }
        if (!AppInfo.canPlayVoice()) {
            tipView.setVisibility(VISIBLE);
            return;
        }
        tipView.setVisibility(GONE);
        String url;
        AudioRecordItemView item;
        for (int i = 0; i < voices.size(); i++) {
            UserAnswerComment.Voice comment = (UserAnswerComment.Voice) voices.get(i);
            if (comment != null) {
                // The path is the audio directory followed by "voice_" and the voice id. A
                // ResourceMeta carrying that id is stored under the path before the download
                // starts, and null entries are skipped.
                url = String.format("%svoice_%s", VoiceRecordService.getAudioDir(), comment.getVoiceId());
                ResourceMeta meta = new ResourceMeta();
                meta.setResourceId(comment.getVoiceId());
                commentHelper.resourceMetas.put(url, meta);
                item = addAudioItem(url, comment.getDuration());
                commentHelper.downloadVoice(item.getUrl(), item);
                // Only the final list position triggers the callback, so a null last entry gives
                // none; the delegate must be set whenever addLastItem is true.
                if (addLastItem && (i == voices.size() - 1)) {
                    delegate.onItemAdded(item);
                }
            }
        }
    }

    /**
     * Installed on the player by PlayClickListener. Only pause and completion act, marking the
     * playing row stopped; the other callbacks are empty.
     */
    public MediaPlaybackListener playbackListener =
            new MediaPlaybackListener() {
                @Override
                public void stop() {}

                @Override
                public void setVolume(int volume) {}

                @Override
                public void start() {}

                @Override
                public void seekTo(int msec) {}

                @Override
                public void reset() {}

                @Override
                public void setMuted(boolean muted) {}

                @Override
                public void play() {}

                @Override
                public void onPause() {
                    if (playingItem != null) {
                        playingItem.onPlayStop();
                    }
                }

                @Override
                public void onComplete() {
                    if (playingItem != null) {
                        playingItem.onPlayStop();
                    }
                }

                @Override
                public void release() {}
            };


}
