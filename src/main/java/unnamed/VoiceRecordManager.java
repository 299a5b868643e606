/*
 * Manages voice pieces attached to an answer comment. An upload sends a recorded file, renames it
 * after the returned resource id, keeps the metadata under that new path, and adds the voice to
 * the host's comment. A download fetches a piece back to its path, but only when this manager
 * holds metadata for that path. The host supplies the ids, the comment and the loading, saving and
 * refresh callbacks. Instances come from create, which fills the host, the ids and the metadata
 * map that the other methods read.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.data.addon.ResourceMeta;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.ui.audio.AudioRecordItemView;
import com.zensazo.android.common.ape.api.ApeGalleryApi;
import com.zensazo.android.common.media.record.VoiceRecordService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class VoiceRecordManager {
    public HashMap resourceMetas;
    public VoiceRecordHost host;
    public int quizId;
    public int solutionId;
    public int sheetId;
    public int voiceIndex;

    public static VoiceRecordManager create(VoiceRecordHost host) {
        VoiceRecordManager manager = new VoiceRecordManager();

        manager.host = host;
        // The fields come from differently named host getters: quizId from getSolutionId,
        // solutionId from getQuestionId and sheetId from getVoiceIndex. voiceIndex starts at 0.
        manager.quizId = host.getSolutionId();
        manager.solutionId = host.getQuestionId();
        manager.sheetId = host.getVoiceIndex();
        manager.voiceIndex = 0;
        manager.resourceMetas = new HashMap();

        return manager;
    }

    /**
     * Edits the host's comment, or a new comment with an empty voice list when the host has none.
     * The comment is saved only when the updater reports a change, and onBeforeChange runs just
     * before that save.
     */
    public final void updateComment(VoiceRecordManager.CommentUpdater updater) {
        UserAnswerComment comment = host.getComment();
        if (comment == null) {
            comment = new UserAnswerComment();
            comment.setVoices(new ArrayList<UserAnswerComment.Voice>());
        }

        if (updater.applyTo(comment)) {
            host.onBeforeChange();
            host.saveComment(comment);
        }
    }

    /** A voice piece's upload; media is the piece, whose length goes into the comment. */
    public abstract static class UploadCallback extends ResourceUploadApi {
        public final AudioRecordItemView media;

        public UploadCallback(String url, File file, AudioRecordItemView media) {
            super(url, file);
            this.media = media;
        }
    }

    public interface CommentUpdater {
        boolean applyTo(UserAnswerComment comment);
    }

    public interface VoiceRecordHost {
        int getQuestionId();

        void setVoicePath(String path);

        int getSolutionId();

        void refresh();

        void onVoiceStart();

        UserAnswerComment getComment();

        VoiceRecordService getVoiceService();

        void setUploaded(boolean value);

        void saveComment(UserAnswerComment comment);

        int getVoiceIndex();

        void onBeforeChange();

        /** A piece recorded here and never uploaded was deleted. */
        void onLocalAudioDeleted(String path);

        /** The comment's voices changed (a piece was deleted). */
        void onAudioChanged();
    }

    /**
     * Does nothing for a blank path, a null view or a missing file. Otherwise it notifies the host
     * and builds an upload whose callbacks drive the item view's loading and failed states. The
     * upload is registered on the view and then started.
     */
    public final void uploadVoice(String path, AudioRecordItemView itemView) {
        if (!CommonUtils4.isBlank(path) && itemView != null) {
            final File file = new File(path);
            if (file.exists()) {
                host.onBeforeChange();
                ResourceUploadApi api = new UploadCallback(
                        ApeGalleryApi.uploadPublicResourceUrl(), file, itemView
                ) {
                    @Override
                    public final void onStart() {
                        super.onStart();
                        itemView.setLoading(true);
                        itemView.setFailed(false);
                    }

                    @Override
                    public final void onFinish() {
                        super.onFinish();
                        itemView.setLoading(false);
                    }

                    @Override
                    public final void onSuccess(ResourceMeta resourceMeta) {
                        if (resourceMeta != null) {
                            String url = resourceMeta.getResourceId();
                            // The new name is the audio directory followed by voice_ and the
                            // resource id. A later downloadVoice for that name finds its metadata
                            // in resourceMetas.
                            final String name = String.format("%svoice_%s", VoiceRecordService.getAudioDir(), url);
                            final String filename = path;
                            if (CommonUtils4.isNotBlank(filename)) {
                                if (CommonUtils4.isNotBlank(name)) {
                                    // The metadata map and the view's URL use the new name
                                    // whatever renameTo returns.
                                    file.renameTo(new File(name));
                                }
                            }
                            resourceMetas.put(name, resourceMeta);
                            itemView.setUrl(name);
                            host.setUploaded(true);
                            // VoiceCommentAdder gets this upload and its metadata, and
                            // updateComment saves the comment only if it reports a change.
                            updateComment(new VoiceCommentAdder(this, resourceMeta));
                        }
                    }

                    @Override
                    public final void onError(ApiException exception) {
                        // A failed upload marks the view failed and the host as not uploaded, and
                        // the file keeps its recorded name.
                        super.onError(exception);
                        itemView.setFailed(true);
                        host.setUploaded(false);
                    }
                };
                itemView.setUploadResourceApi(api);
                api.start(null);
            }
        }
    }

    /**
     * Returns early when the path is blank, there is no network, the view is null, or the file
     * already exists. It also returns when this manager holds no metadata for the path, which is
     * stored only by a successful upload here.
     */
    public final void downloadVoice(String path, AudioRecordItemView itemView) {
        if (CommonUtils4.isBlank(path)) return;

        if (!AppInfo.isConnected()) return;

        if (itemView == null) return;

        final File file = new File(path);
        if (file.exists()) return;

        final ResourceMeta resourceMeta = (ResourceMeta) resourceMetas.get(path);
        if (resourceMeta == null) return;

        // Fetches the public resource URL built from the stored resource id into the given path.
        DownloadResourceBaseApi<File> api = new ResourceDownloader.DownloadApi<File>(
                ApeGalleryApi.getPublicResourceUrl(resourceMeta.getResourceId()), path
        ) {
            @Override
            public final void onStart() {
                super.onStart();
                itemView.setLoading(true);
                itemView.setFailed(false);
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                itemView.setLoading(false);
            }

            @Override
            public final void onSuccess(File file) {
                super.onSuccess(file);
                if (file != null) {
                    file.exists();
                }
                // The host refreshes after both success and error, so the display reflects the
                // outcome.
                host.refresh();
            }

            @Override
            public final void onError(ApiException exception) {
                super.onError(exception);
                host.refresh();
                itemView.setFailed(true);
            }
        };
        itemView.setDownloadResourceApi(api);
        api.start(null);
    }

    /**
     * Builds a recording name from the four ids; for example, ids 12, 34, 2 and 0 give
     * voice_12_34_2_0.m4a in the audio directory. This class sets voiceIndex only in create, so
     * repeated calls return the same name.
     */
    public final String buildFileName() {
        return String.format(
                "%svoice_%d_%d_%d_%d.m4a",
                new Object[]{
                        VoiceRecordService.getAudioDir(), quizId, solutionId, sheetId, voiceIndex
                }
        );
    }
}
