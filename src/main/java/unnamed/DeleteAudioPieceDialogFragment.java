/*
 * A translucent dialog that shows a single delete button over an audio piece and deletes that
 * piece when the button is tapped. onDialogCreated places the button from the url, position_x,
 * position_y and width arguments, and a tap on the root container dismisses without deleting. On
 * delete, onClick works on the owning CorrectFragment: it cancels the piece's tasks and removes
 * the local file. It then either reports a local deletion or, for a piece with a ResourceMeta,
 * records its removal and starts a remote delete.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.data.addon.ResourceMeta;
import com.vallenix.android.t.ui.audio.AudioRecordItemView;
import com.zensazo.android.common.ape.api.ApeGalleryApi;

public class DeleteAudioPieceDialogFragment extends BaseDialogFragment3 implements View.OnClickListener {
    /**
     * Both sizes are converted to pixels once, when the class loads, and are used only to place
     * the button.
     */
    public static final int DELETE_BUTTON_WIDTH = DensityUtils.dpToPx(50.0f);
    public static final int DELETE_BUTTON_OFFSET_Y = DensityUtils.dpToPx(30.0f);
    @ViewId(com.vallenix.android.teacher.R.id.delete)
    private TextView deleteView;
    public DeleteListener listener;
    public String url;

    public static abstract class DeleteListener {
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        this.deleteView.setOnClickListener(this);
        // A missing url argument becomes an empty string rather than null.
        this.url = this.arguments.getString("url", "");
        float positionX = this.arguments.getFloat("position_x", 0.0f);
        float positionY = this.arguments.getFloat("position_y", 0.0f);
        // center the delete button above the audio piece
        float x = positionX + this.arguments.getInt("width", 0) / 2 - DELETE_BUTTON_WIDTH / 2;
        float y = positionY - DELETE_BUTTON_OFFSET_Y - Dimens.statusBarHeight;
        this.deleteView.setX(x);
        this.deleteView.setY(y);
    }

    @Override
    public Dialog createDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(com.vallenix.android.teacher.R.layout.fragment_delete_audio_piece, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(com.vallenix.android.teacher.R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAudioPieceDialogFragment.this.dismissInternal(false, false);
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            String str = this.url;
            // The listener must be a CorrectFragment.DeletePieceListener, since any other
            // DeleteListener subclass fails this cast.
            CorrectFragment.DeletePieceListener deletePieceListener = (CorrectFragment.DeletePieceListener) this.listener;
            AudioRecordItemView itemView = CorrectFragment.getAudioContainer(deletePieceListener.fragment).findItemByUrl(str);
            if (itemView != null) {
                // The lookup may find no item view. When it finds one, both of its tasks are
                // cancelled and cleared before the file is removed.
                CancellableTask playTask = itemView.downloadApi;
                if (playTask != null) {
                    playTask.cancel();
                    itemView.downloadApi = null;
                }
                CancellableTask progressTask = itemView.uploadData;
                if (progressTask != null) {
                    progressTask.cancel();
                    itemView.uploadData = null;
                }
            }
            VoiceRecordManager voiceRecordManager = deletePieceListener.fragment.voiceRecordManager;
            if (!CommonUtils4.isBlank(str)) {
                CommonUtils4.deleteRecursively(str);
                ResourceMeta resourceMeta = (ResourceMeta) voiceRecordManager.resourceMetas.get(str);
                if (resourceMeta == null) {
                    voiceRecordManager.host.onLocalAudioDeleted(str);
                } else {
                    // the piece was already uploaded, so remove it remotely as well
                    String resourceId = resourceMeta.getResourceId();
                    voiceRecordManager.updateComment(new RemovedResource(resourceId));
                    voiceRecordManager.host.onAudioChanged();
                    new DeleteAudioTask(voiceRecordManager, ApeGalleryApi.getPublicResourceUrl(resourceId), str).execute(null);
                }
            }
        }
        // Dismissal happens whether or not a listener was set or anything was deleted.
        dismissInternal(false, false);
    }
}
