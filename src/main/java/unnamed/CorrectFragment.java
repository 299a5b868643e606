package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.homework.UserAnswerReport;
import com.vallenix.android.t.data.preview.ImageAnswer;
import com.vallenix.android.t.ui.audio.AudioRecordItemView;
import com.vallenix.android.t.ui.audio.CommentBar;
import com.vallenix.android.t.ui.audio.RecordPromptView;
import com.vallenix.android.t.ui.audio.VoiceCommentPanel;
import com.vallenix.android.t.ui.question.PhotoAnswerPanel;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.media.record.VoiceRecordService;

import java.io.File;

/**
 * Grading one student's photo answer (HomeworkUserAnswerReportActivity, type 1): the photos
 * (tapping one opens the scratch panel to mark it), the judgement bar (right, half right, wrong),
 * and voice comments held to record. Every change of the comment is saved on the server through
 * the host (submitComment). Display mode 0 grades; mode 1 (after back) shows the result.
 */
public class CorrectFragment extends UserAnswerBase implements VoiceRecordManager.VoiceRecordHost {

    @ViewId(R.id.scroll_view)
    private ScrollView scrollView;
    @ViewId(R.id.text_student_answer)
    private TextView answerLabel;
    @ViewId(R.id.photo_answer_panel)
    private PhotoAnswerPanel photoAnswerPanel;
    @ViewId(R.id.panel_container)
    private View panelContainer;
    @ViewId(R.id.voice_comment_panel)
    private VoiceCommentPanel voiceCommentPanel;
    @ViewId(R.id.comment_bar)
    private CommentBar commentBar;
    @ViewId(R.id.record_prompt)
    private RecordPromptView recordPromptView;

    /** The homework, which the grading events are logged under. */
    public int frogExtra;
    public int homeworkId;
    /** The first judgement given on this page. */
    public Integer initialStatus;
    /** The comment's status when the page was shown. */
    public Integer targetStatus;
    public UserAnswerComment comment;
    public VoiceRecordManager commentHelper;
    public VoiceRecordManager voiceRecordManager;
    public CorrectFragmentCallback callback = new CorrectFragmentCallback(this);
    public DeletePieceListener deleteCallback = new DeletePieceListener(this);
    public int displayMode;
    public boolean uploaded = true;
    /** The file being recorded into, null while not recording. */
    public String recordingPath;
    public long recordingStart;

    /** Deletes a voice piece from the delete bubble over it. */
    public static final class DeletePieceListener extends DeleteAudioPieceDialogFragment.DeleteListener {
        public final CorrectFragment fragment;

        public DeletePieceListener(CorrectFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_homework_user_correct;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (arguments != null) {
            homeworkId = arguments.getInt("homework_id");
            frogExtra = homeworkId;
        }
        commentHelper = VoiceRecordManager.create(this);
        voiceRecordManager = commentHelper;
    }

    @Override
    public void onViewCreated(Bundle argument) {
        // The views are wired before the base shows data that may already be there.
        commentBar.setDelegate(callback);
        voiceCommentPanel.setVoiceCommentHelper(commentHelper);
        voiceCommentPanel.setDelegate(new AudioRecordCallback(this, voiceCommentPanel));
        photoAnswerPanel.setDelegate(new PhotoAnswerPanel.PhotoAnswerPanelDelegate() {
            /** What the panel puts before each photo's id: where the student's photos are. */
            @Override
            public String getGalleryTitle() {
                Student student = getStudent();
                return ApiConfig.getAnswerImagesUrl(homeworkId, student != null ? student.getStudentId() : studentId);
            }

            @Override
            public void onGalleryOpen(GalleryData data) {
                if (host != null) {
                    host.openScratchEditor(data);
                }
            }
        });
        setDisplayMode(displayMode);
        super.onViewCreated(argument);
    }

    @Override
    public final void showSolution(UserAnswerCollection collection) {
        UserAnswerReport report = collection.getUserAnswerReport();
        comment = collection.getUserAnswerComment();
        targetStatus = comment != null ? comment.getStatus() : UserAnswerComment.STATUS_UNCOMMENT;
        if (report != null && report.getUserAnswer() != null
                && report.getUserAnswer().getAnswer() instanceof ImageAnswer) {
            answerLabel.setText(R.string.hwread_student_answer);
            photoAnswerPanel.setAnswer((ImageAnswer) report.getUserAnswer().getAnswer(),
                    comment != null ? comment.getScratches() : null, false);
        } else {
            answerLabel.setText(R.string.hwread_student_no_answer);
            photoAnswerPanel.setVisibility(View.GONE);
        }
        updateComment(comment);
    }

    /** Shows a comment saved elsewhere (the scratch panel's marks) as this page's. */
    public final void updateComment(UserAnswerComment comment) {
        this.comment = comment;
        if (comment == null || getView() == null) {
            return;
        }
        commentBar.setResult(comment.getStatus());
        voiceCommentPanel.removeAllViews();
        voiceCommentPanel.showVoiceComments(comment.getVoices(), false);
    }

    public final int getDisplayMode() {
        return displayMode;
    }

    /** 0 grades (the bar takes a judgement), 1 shows the result only. */
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (getView() != null) {
            commentBar.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
            voiceCommentPanel.setEnableComment(displayMode == 0);
        }
    }

    /** The comment went to the server: the result shown is the saved one. */
    public final void onCommentSaved(boolean success) {
        if (success) {
            updateComment(comment);
        }
    }

    /** Moves to the next student's answer (the bar's next button). */
    public final void showNext(int delay) {
        if (host != null) {
            host.scheduleSelect(arrayIndex + 1);
            host.selectPage(arrayIndex + 1);
        }
    }

    public final VideoPlayerControl getPlayerControl() {
        return host != null ? host.getMediaPlayService() : null;
    }

    // ---- voice comments

    public static RecordPromptView getRecordPromptView(CorrectFragment fragment) {
        return fragment.recordPromptView;
    }

    public static View getPanelContainer(CorrectFragment fragment) {
        return fragment.panelContainer;
    }

    public static ScrollView getScrollView(CorrectFragment fragment) {
        return fragment.scrollView;
    }

    public static VoiceCommentPanel getAudioContainer(CorrectFragment fragment) {
        return fragment.voiceCommentPanel;
    }

    /** The record button was held: records into a new file of the audio folder. */
    public static void startRecording(CorrectFragment fragment) {
        VoiceRecordService service = fragment.getVoiceService();
        if (service == null) {
            return;
        }
        fragment.recordingPath = VoiceRecordService.getAudioDir() + "record_" + System.currentTimeMillis();
        fragment.recordingStart = System.currentTimeMillis();
        fragment.recordPromptView.setVisibility(View.VISIBLE);
        fragment.onVoiceStart();
        service.startRecording(fragment.recordingPath);
    }

    /** The record button was let go: the piece is kept (and uploaded) unless cancelled. */
    public static void stopRecording(CorrectFragment fragment, boolean cancelled) {
        VoiceRecordService service = fragment.getVoiceService();
        String path = fragment.recordingPath;
        fragment.recordingPath = null;
        fragment.recordPromptView.setVisibility(View.GONE);
        if (service == null || path == null) {
            return;
        }
        service.stopRecording();
        if (cancelled || !new File(path).exists()) {
            CommonUtils4.deleteRecursively(path);
            return;
        }
        AudioRecordItemView item = fragment.voiceCommentPanel.addAudioItem(path,
                System.currentTimeMillis() - fragment.recordingStart);
        handleAudioItemAdded(fragment, item);
    }

    /** A new piece is uploaded; once it is, its id joins the comment's voices. */
    public static void handleAudioItemAdded(CorrectFragment fragment, AudioRecordItemView view) {
        fragment.commentHelper.uploadVoice(view.getUrl(), view);
    }

    // ---- VoiceRecordManager.VoiceRecordHost

    @Override
    public final int getQuestionId() {
        return getQuestion() != null ? getQuestion().getId() : 0;
    }

    @Override
    public final void setVoicePath(String path) {
        recordingPath = path;
    }

    @Override
    public final int getSolutionId() {
        return homeworkId;
    }

    @Override
    public final void refresh() {
        updateComment(comment);
    }

    @Override
    public final void onVoiceStart() {
        if (host != null && host.getMediaPlayService() != null) {
            host.getMediaPlayService().pause();
        }
    }

    @Override
    public final UserAnswerComment getComment() {
        return comment;
    }

    @Override
    public final VoiceRecordService getVoiceService() {
        return host != null ? host.getVoiceRecordService() : null;
    }

    @Override
    public final void setUploaded(boolean value) {
        uploaded = value;
    }

    @Override
    public final void saveComment(UserAnswerComment comment) {
        this.comment = comment;
        if (host != null) {
            host.submitComment(arrayIndex, comment);
        }
    }

    @Override
    public final int getVoiceIndex() {
        return arrayIndex;
    }

    @Override
    public final void onLocalAudioDeleted(String path) {
        View item = voiceCommentPanel.findItemByUrl(path);
        if (item != null) {
            voiceCommentPanel.removeView(item);
        }
    }

    @Override
    public final void onAudioChanged() {
        updateComment(comment);
    }

    @Override
    public final void onBeforeChange() {
        if (comment == null) {
            comment = new UserAnswerComment();
        }
    }
}
