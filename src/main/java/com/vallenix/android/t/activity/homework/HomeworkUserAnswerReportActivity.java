/*
 * Shows one question's answers from a list of students as pager pages, one page per student, so
 * the teacher can grade, view answers or review corrections, depending on the type extra.
 * readArguments reads the homework id, question, type and index from the intent and takes the
 * student list from the shared memory store. It also binds the record and play services through
 * one connection and hooks up the page listener. getPrefetchIds turns the students into ids for
 * the AnswerSyncManager prefetcher, and pageFactory builds a fragment per position that talks back
 * through reportCallback. Comments are saved through uploadComment, and a scratch panel over the
 * pager turns strokes into SVG and uploads them when back is pressed.
 */
package com.vallenix.android.t.activity.homework;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.activity.base.BasePrefetchPagerActivity;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.vallenix.android.t.logic.ScratchDataManager;
import com.vallenix.android.t.logic.ScratchCommentSaver;
import com.vallenix.android.t.notify.HeadSetReceiver;
import com.vallenix.android.t.ui.question.scratch.ScratchFragment;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.ape.api.ApeGalleryApi;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.media.play.MediaPlayService;
import com.zensazo.android.common.media.record.VoiceRecordService;
import com.zensazo.android.common.navibar.TextBackBar;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.Accounts;
import unnamed.AlertDialogFragment;
import unnamed.AnimRes;
import unnamed.AnswerReportFragment;
import unnamed.AnswerSyncManager;
import unnamed.AnswerUploadTask;
import unnamed.SvgDownloadCallback;
import unnamed.BatchUploader;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CorrectFragment;
import unnamed.CorrectionAnswerReportFragment;
import unnamed.FragmentPagerFactory;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.MainThreadUtils;
import unnamed.PrefetchDataFragment;
import unnamed.StringUtils;
import unnamed.SvgLoader;
import unnamed.UserAnswerBase;
import unnamed.ViewId;

/**
 * The type argument is the per-student record the prefetcher loads and the pages read through
 * getCollection.
 */
public class HomeworkUserAnswerReportActivity extends BasePrefetchPagerActivity<UserAnswerCollection> {

    public static final int NO_VALUE = 0;

    /**
     * Progress dialog shown through pageDelegate; setLoading shows and hides it, and the upload
     * callback in submitComment dismisses it once a save is done.
     */
    public static class SaveProgressDialog extends LegacyBaseActivity {

        @Override
        public final java.lang.String getMessage() {
            return "正在保存批改，请稍后";
        }
    }

    /**
     * Shown from onBackPressed when the current grading page has not uploaded; its button click
     * comes back as a DIALOG_BUTTON_CLICKED broadcast that onReceive2 matches by class name and
     * this activity's hashCode.
     */
    public static class LeaveConfirmDialog extends AlertDialogFragment {

        @Override
        public final String getNegativeText() {
            return "确认离开";
        }

        @Override
        public final String getPositiveText() {
            return "返回";
        }

        @Override
        public final String getDesc() {
            return "语音上传失败，离开后语音可能丢失";
        }

        @Override
        public final String getTitle() {
            return "确认离开";
        }
    }

    /**
     * Chooses the page kind in createPage: 1 grading (CorrectFragment), 2 answer report, 3
     * correction report. It comes from the "type" extra with default 1, and also sets the title
     * bar's left text and whether removed ids are broadcast on pause.
     */
    public int type;
    public int homeworkId;
    public QuestionWithSolution question;

    /**
     * Student ids marked and unmarked through reportCallback; being a set, repeated marks keep one
     * entry. Sent as JSON in onPause only when type is 1.
     */
    public HashSet<Integer> removedMemberIds = new HashSet<Integer>();

    /**
     * Set by serviceConnection once binding completes and null before that, so the code here
     * checks for null before using it.
     */
    public VoiceRecordService voiceRecordService;
    public HeadSetReceiver headSetReceiver;
    public MediaPlayService mediaPlayService;

    /**
     * Question number placed in the title's second line, from the questionIndex extra with default
     * 0.
     */
    public int questionIndex;
    /**
     * Shared list from UniMemStore; its order defines both page positions and the order of ids
     * handed to the prefetcher.
     */
    public List<Student> students;

    @ViewId(R.id.container_single_fragment)
    private ViewGroup containerSingleFragment;

    @ViewId(R.id.title_bar)
    private TextBackBar titleBar;

    /**
     * Non-null exactly while a scratch panel is held here; onBackPressed uses that to send the
     * back press to the panel first.
     */
    public ScratchFragment scratchFragment;

    /**
     * One connection serves both bindings, and the binder's class tells which service has
     * connected.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.buildLogTag(this);
            if (binder instanceof VoiceRecordService.LocalBinder) {
                voiceRecordService = ((VoiceRecordService.LocalBinder) binder).getService();
            } else if (binder instanceof MediaPlayService.PlayBinder) {
                mediaPlayService = ((MediaPlayService.PlayBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Each page gets its position as arrayIndex and the shared reportCallback as host; an unknown
     * type yields a null page.
     */
    public FragmentPagerFactory.ReportPagerAdapter pageFactory = new FragmentPagerFactory.ReportPagerAdapter() {

        @Override
        public int getItemCount() {
            return students.size();
        }

        @Override
        public PrefetchDataFragment<?> createPage(int position) {
            // Grading and correction pages also receive the homework id, while the answer report
            // page gets only its position.
            if (type == 1) {
                CorrectFragment fragment = new CorrectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("homework_id", HomeworkUserAnswerReportActivity.this.homeworkId);
                bundle.putInt("arrayIndex", position);
                fragment.setArguments(bundle);
                fragment.host = reportCallback;
                return fragment;
            }
            if (type == 2) {
                AnswerReportFragment fragment = new AnswerReportFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arrayIndex", position);
                fragment.setArguments(bundle);
                fragment.host = reportCallback;
                return fragment;
            }
            if (type == 3) {
                CorrectionAnswerReportFragment fragment = new CorrectionAnswerReportFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arrayIndex", position);
                bundle.putInt("homework_id", HomeworkUserAnswerReportActivity.this.homeworkId);
                fragment.setArguments(bundle);
                fragment.host = reportCallback;
                return fragment;
            }
            return null;
        }
    };

    /**
     * The pages' handle on this activity: paging, the loading dialog, the student list, both
     * services, the scratch editor and comment upload all pass through it.
     */
    public UserAnswerBase.UserAnswerHost reportCallback = new UserAnswerBase.UserAnswerHost() {

        @Override
        public int getCurrentIndex() {
            return getCurrentPageIndex();
        }

        @Override
        public void setCurrentPage(int position) {
            // Only asks the prefetcher to load data around the position; it does not move the
            // pager.
            prefetcher.prefetchAround(position);
        }

        @Override
        public int getPageCount() {
            // Students whose answers were asked for and have not come yet.
            return prefetcher != null ? prefetcher.requestTimes.size() : 0;
        }

        @Override
        public boolean isScrolling() {
            return scrolling;
        }

        @Override
        public void scheduleSelect(int position) {
            // Defers the selection by 400 ms through the handler, sending the position as arg1 of
            // a renderWhat message.
            handler.sendMessageDelayed(
                    handler.obtainMessage(renderWhat, position, 0), 400);
        }

        @Override
        public void selectPage(int position) {
            HomeworkUserAnswerReportActivity.this.selectPage(position);
        }

        @Override
        public void setLoading(boolean loading) {
            HomeworkUserAnswerReportActivity.this.setLoading(loading);
        }

        @Override
        public void markStudent(int studentId) {
            removedMemberIds.add(studentId);
        }

        @Override
        public void unmarkStudent(int studentId) {
            removedMemberIds.remove(studentId);
        }

        @Override
        public MediaPlayService getMediaPlayService() {
            return mediaPlayService;
        }

        @Override
        public QuestionWithSolution getQuestion() {
            return question;
        }

        @Override
        public Student getStudent(int position) {
            // Out-of-range positions give null instead of throwing, e.g. position 5 with 5
            // students or position -1.
            return position >= 0 && position < students.size() ? students
                    .get(position) : null;
        }

        @Override
        public int getStudentCount() {
            return students.size();
        }

        @Override
        public VoiceRecordService getVoiceRecordService() {
            return voiceRecordService;
        }

        @Override
        public void openScratchEditor(GalleryData galleryData) {
            // The tag check keeps a second request from stacking another panel while one is
            // already added.
            if (getSupportFragmentManager().findFragmentByTag(
                    ScratchFragment.class.getSimpleName()) == null) {
                ScratchFragment fragment = new ScratchFragment();
                Bundle bundle = new Bundle();
                // The gallery data travels as JSON in the arguments, and the panel is tagged with
                // its class name so the check above can find it.
                bundle.putString("gallery_data", galleryData.writeJson());
                fragment.setArguments(bundle);
                fragment.callback = scratchPanelCallback;
                scratchFragment = fragment;
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.container_single_fragment, scratchFragment, ScratchFragment.class.getSimpleName());
                ft.commit();
            }
        }

        @Override
        public Object getCollection(int position) {
            return getDataAt(position);
        }

        @Override
        public void submitComment(int position, final UserAnswerComment comment) {
            uploadComment(HomeworkUserAnswerReportActivity.this,
                    position, comment, new AnswerSyncManager.UploadCallback() {
                        @Override
                        public void onUploaded(boolean success) {
                            // Ignores the result when the pager is gone or no page is current.
                            // Otherwise a grading page in display mode 1 is told of a successful
                            // save, and the progress dialog is closed whether or not the save
                            // worked.
                            if (pagerFactory == null
                                    || getCurrentPageIndex() == -1) {
                                return;
                            }

                            Fragment fragment = pagerFactory.findCurrentFragment(viewPager);
                            boolean correctOnCreate = fragment instanceof CorrectFragment
                                    && ((CorrectFragment) fragment).getDisplayMode() == 1;
                            if (correctOnCreate && success) {
                                 ((CorrectFragment) fragment).onCommentSaved(true);
                            }
                            pageDelegate.dismissDialog(SaveProgressDialog.class);
                        }
                    });
        }

    };

    /**
     * Holds the activity explicitly; onFragmentAttached hands it to each attaching
     * ScratchFragment.
     */
    public ScratchPanelCallback scratchPanelCallback = new ScratchPanelCallback(this);

    public HeadSetReceiver.HeadSetListener headSetListener = new HeadSetReceiver.HeadSetListener() {

        @Override
        public void onHeadsetPlug(int state) {
            // State 0 in the headset plug broadcast means unplugged, so playback is paused.
            if (state == 0) {
                pauseMediaPlay();
            }
        }
    };

    /**
     * Saves the comment of the student at the given position, or keeps it as pending
     * while an upload for that student is still in progress.
     */
    public static void uploadComment(HomeworkUserAnswerReportActivity activity, int position,
                                     UserAnswerComment comment, AnswerSyncManager.UploadCallback callback) {
        // createPrefetcher in this class returns an AnswerSyncManager, which this cast relies on.
        AnswerSyncManager manager = (AnswerSyncManager) activity.prefetcher;
        // An out-of-range position or a slot not loaded yet (null) does nothing, and the callback
        // is then never called.
        if (CommonUtils3.isValidIndex(manager.collections, position)) {
            UserAnswerCollection collection = manager.collections.get(position);
            if (collection != null) {
                collection.setUserAnswerComment(comment);
                AnswerUploadTask task = new AnswerUploadTask(manager, manager.homeworkId, manager.questionId,
                        manager.studentIds.get(position).intValue(), comment, collection, callback);
                // If this student's record is already uploading, the new task waits in
                // pendingTask, replacing any earlier waiting one. Otherwise the status is set to
                // uploading before the call, so a second save made meanwhile is queued rather than
                // sent in parallel.
                int uploading = UserAnswerCollection.STATUS_UPLOADING;
                if (collection.getStatus() == uploading) {
                    manager.pendingTask = task;
                } else {
                    collection.setStatus(uploading);
                    task.call(manager.context);
                }
            }
        }
    }

    @Override
    public final FragmentPagerFactory.ReportPagerAdapter createPagerAdapter() {
        return pageFactory;
    }

    /**
     * Reattaches host and callback to fragments the system recreates, because plain fields on a
     * fragment are not kept across recreation. An attaching ScratchFragment also triggers onReady,
     * which animates the panel container in.
     */
    @Override
    public final void onFragmentAttached(Fragment fragment) {
        if (fragment instanceof UserAnswerBase) {
            ((UserAnswerBase) fragment).host = reportCallback;
        } else if (fragment instanceof ScratchFragment) {
            scratchFragment = (ScratchFragment) fragment;
            scratchFragment.callback = scratchPanelCallback;
            scratchPanelCallback.onReady();
        }
    }

    @Override
    public final TypeToken<List<UserAnswerCollection>> createTypeToken() {
        return new TypeToken<List<UserAnswerCollection>>() {
        };
    }

    @Override
    public final BaseDataPrefetcher<UserAnswerCollection> createPrefetcher(int[] studentIds) {
        return new AnswerSyncManager(this, homeworkId,
                question.getId(),
                studentIds == null ? new int[0] : studentIds,
                new UserAnswerCollection[studentIds != null ? studentIds.length : 0]);
    }

    @Override
    public final int[] getPrefetchIds() {
        int[] studentIds = null;
        if (!CommonUtils3.isCollectionEmpty(students)) {
            studentIds = new int[students.size()];
            for (int i = 0; i < students.size(); i++) {
                studentIds[i] = students.get(i).getStudentId();
            }
        }
        return studentIds;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_homework_user_answer_report;
    }

    /**
     * Report types 2 and 3 pass the single question id to BatchUploader and get one left label,
     * while grading gets another. The title view is allowed several lines because updateTitle puts
     * the name and question number on two lines.
     */
    public final void onInitViews() {
        if (type == 2 || type == 3) {
            new BatchUploader().uploadInBatches(new int[]{question.getId()}, pageDelegate);
            titleBar.setLeftText("关闭");
        } else {
            titleBar.setLeftText("结束批改");
        }
        ((CheckedTextView) titleBar.titleView).setSingleLine(false);
        updateTitle();
    }

    /**
     * Work for the new page is posted to the pager's queue, so it runs after the current event;
     * the title then follows the new position and playback from the old page stops.
     */
    public final void onPageSelected(int position) {
        viewPager.post(new PageSelectedRunnable(this, position));
        updateTitle();
        pauseMediaPlay();
        FrogLogger2.getInstance().logHomeworkClick(homeworkId, "StudentSolution", "swipe");
    }

    @Override
    public final String getPageName() {
        return "StudentSolution";
    }

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        try {
            homeworkId = getIntent().getIntExtra("homework_id", 0);
            question = JsonUtils.fromJson(getIntent().getStringExtra("question"), QuestionWithSolution.class);
            Objects.requireNonNull(Accounts.getInstance());
            students = UniMemStore.getInstance().students;
            type = getIntent().getIntExtra("type", 1);
            questionIndex = getIntent().getIntExtra("questionIndex", 0);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
        }

        FrogLogger2.getInstance().logHomeworkEvent(homeworkId, "StudentSolution");

        // Both bindings share one connection; the service fields stay null until the binders
        // arrive, which is after this method returns.
        bindService(new Intent(this, VoiceRecordService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, MediaPlayService.class), serviceConnection, BIND_AUTO_CREATE);

        headSetReceiver = new HeadSetReceiver();
        headSetReceiver.listener = headSetListener;

        // The layout is set by now: the pager tells this page of its page changes.
        viewPager.addOnPageChangeListener(pageChangeListener);
        onInitViews();
    }

    /** Whether the pager is being dragged or settling. */
    public boolean scrolling;

    public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            HomeworkUserAnswerReportActivity.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging and settling both count as scrolling; pages read this through isScrolling.
            scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        }
    };

    /** Shown while the page moves on to the next student, until that page is shown. */
    public final void setLoading(boolean loading) {
        if (loading) {
            pageDelegate.showDialog(SaveProgressDialog.class);
        } else {
            pageDelegate.dismissDialog(SaveProgressDialog.class);
        }
    }

    public final void onPrefetchDone() {

    }

    /**
     * Animates the panel out downward; the field is cleared at once, so the next back press goes
     * to the pager again.
     */
    public final void dismissScratchFragment() {
        if (scratchFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(0, R.anim.view_out_top_down, 0, 0);
            ft.remove(scratchFragment);
            ft.commit();
            scratchFragment = null;
        }
    }

    public final void pauseMediaPlay() {
        if (mediaPlayService != null) {
            mediaPlayService.pause();
        }
    }

    /**
     * Builds two lines: the student's display name, then the question number styled with the
     * theme's second-line style. The span starts right after the name and its newline: e.g. a
     * four-character name gives a five-character first part, so the span runs from index 5 to the
     * end. An invalid position, such as -1 when no page is current, leaves the title unchanged.
     */
    public final void updateTitle() {

        int position = getCurrentPageIndex();

        if (CommonUtils3.isValidIndex(students, position)) {
            String userName = students.get(position).getDisplayName() + "\n";
            String string = StringUtils.concatWithIndex(
                    StringUtils.prefixWith(userName, "第"), questionIndex, "题");
            int beginPos = userName.length();
            int endPos = string.length();
            SpannableString spannableString = new SpannableString(string);

            spannableString.setSpan(new TextAppearanceSpan(this, ThemeUtils.getThemeResId(this, ThemePlugin.getInstance().theme, "style", R.style.TitleBarSecondLine)),
                    beginPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBar.setTitle(spannableString);
        }
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        // Registers for dialog button clicks so onReceive2 sees clicks from LeaveConfirmDialog and
        // the voice retry action.
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public final void onReceive2(Intent intent) {
        // Only clicks from dialogs raised by this activity count, matched by dialog class name and
        // by the hashCode sent in broadcast_handler_hash. The args type then decides: 0 shows the
        // progress dialog and moves to the next page, and 1 leaves through the parent's back
        // handling, skipping the checks in onBackPressed.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            boolean processed = false;
            String dialogClassName = intent.getStringExtra("DIALOG_CLASS");
            int handlerHash = intent.getIntExtra("broadcast_handler_hash", 0);
            if (LeaveConfirmDialog.class.getName().equals(dialogClassName) && hashCode() == handlerHash) {
                processed = true;
            } else if (com.vallenix.android.t.ui.audio.VoiceCommentPanel.RetryAction.class.getName().equals(dialogClassName)
                    && hashCode() == handlerHash) {
                // A voice piece's resend mark: its panel sends or fetches the piece again.
                Fragment current = pagerFactory.findCurrentFragment(viewPager);
                if (current instanceof CorrectFragment) {
                    CorrectFragment.getAudioContainer((CorrectFragment) current).reloadSelectedItem();
                }
            }

            if (processed) {
                Bundle bundle = intent.getBundleExtra("args");
                int type = bundle.getInt("type");
                if (type == 0) {
                    setLoading(true);
                    selectPage(getCurrentPageIndex() + 1);
                } else if (type == 1) {
                    super.onBackPressed();
                }
            }
        }

    }

    @Override
    public final void onBackPressed() {
        // With the scratch panel open, back first saves the panel and turns each image's changed
        // strokes into SVG. The panel is closed here only when nothing needs uploading or saving.
        if (scratchFragment != null) {
            scratchFragment.saveScratchData();
            ScratchDataManager dataManager = scratchFragment.scratchDataManager;
            Map<String, String> svgMap = new HashMap<String, String>();
            boolean finish = true;
            UserAnswerComment comment = dataManager.host.getComment();
            boolean needUpdate = false;
            for (String url : dataManager.scratchData.keySet()) {
                ScratchDataManager.ScratchData scratchData = dataManager.scratchData.get(url);
                int nextStrokeIdx = scratchData.getNextStroke();
                List<List<float[]>> prevSvgList = scratchData.getPrevSvg();
                List<List<float[]>> scratchList = scratchData.getLists();
                String svg = null;
                // Strokes are redrawn only when the count up to nextStroke or their content
                // differs from the last saved strokes, e.g. 3 strokes now against 2 saved.
                if (nextStrokeIdx != prevSvgList.size() || !prevSvgList.equals(scratchList.subList(0, nextStrokeIdx))) {
                    StringBuilder builder = new StringBuilder();
                    // Walks strokes from the last kept one backward and stops at the first empty
                    // stroke.
                    while (--nextStrokeIdx >= 0) {
                        List<float[]> it = scratchList.get(nextStrokeIdx);
                        if (CommonUtils3.isCollectionEmpty(it)) {
                            break;
                        }
                        boolean first = true;
                        float[] last = null;
                        // Each stroke starts with M at its first point; each later point adds a
                        // quadratic curve with the previous point as control and the midpoint as
                        // end: e.g. last (10,20) and point (14,30) give Q10 20 12 25.
                        for (float[] point : it) {
                            if (first) {
                                builder.append("M").append(Math.round(point[0])).append(" ").append(Math.round(point[1]))
                                        .append(" ");
                                first = false;
                            } else {
                                builder.append("Q").append(Math.round(last[0])).append(" ").append(Math.round(last[1]))
                                        .append(" ")
                                        .append(Math.round(((last[0] + point[0]) / 2))).append(" ")
                                        .append(Math.round(((last[1] + point[1]) / 2))).append(" ");
                            }
                            last = point;
                        }
                    }
                    String path = builder.toString();
                    // An empty path means every stroke on this image was removed, marked by an
                    // empty svg string.
                    if (CommonUtils4.isBlank(path)) {
                        svg = "";
                    } else {
                        // The canvas size comes from the image's bitmap rect so the path
                        // coordinates line up with the image.
                        RectF bmRect = scratchData.getBmRect();
                        svg = """
                                <?xml version="1.0" standalone="no"?>
                                <!DOCTYPE svg PUBLIC "-//W3C//DTD SVG 1.1//EN"\s
                                "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd">

                                <svg width="%s" height="%s" version="1.1"
                                xmlns="http://www.w3.org/2000/svg">

                                <path d="%s"
                                style="fill:white;stroke:red;stroke-width:15;fill-opacity:0"/>

                                </svg>""".formatted(bmRect.width(), bmRect.height(), path);

                        LogUtils.logError(dataManager, svg);

                    }

                }


                // A null svg means the strokes did not change, so nothing is done for that image.
                if (svg != null) {
                    if (svg.equals("")) {
                        if (comment != null) {
                            // make a backup for restore
                            Map<String, String> scratches = comment.getScratches();
                            // The first cleared image snapshots the comment's scratches into
                            // origins; later clears keep that first copy.
                            if (dataManager.origins == null) {
                                dataManager.origins = scratches == null ? new HashMap<String, String>()
                                        : new HashMap<String, String>(scratches);
                            }
                            // if original data is exists, remove key
                            if (scratches != null && dataManager.origins.containsKey(url)) {
                                // Only URLs present in the snapshot are dropped, and needUpdate
                                // then makes this back press save the comment instead of closing.
                                scratches.remove(url);
                                needUpdate = true;
                            }
                        }
                    } else {
                        svgMap.put(url, svg);
                    }
                }
            }
            // Changed images go out in one batch request, one images[] part per SVG, with the URIs
            // added in the same loop order; ScratchCommentSaver handles the result.
            if (!CommonUtils3.isMapEmpty(svgMap)) {
                finish = false;
                // upload the changed scratches as SVG images
                SvgLoader uploader = dataManager.callbackHub;
                ScratchCommentSaver uploadCallback = new ScratchCommentSaver(dataManager);
                Objects.requireNonNull(uploader);
                try {
                    SvgDownloadCallback request = new SvgDownloadCallback(
                            ApeGalleryApi.getPublicImagePrefix() + "/batch", svgMap, uploadCallback);
                    for (String url : svgMap.keySet()) {
                        ByteArrayInputStream stream = new ByteArrayInputStream(svgMap.get(url).getBytes());
                        Uri uri = Uri.parse(url);
                        request.addPart("images[]", stream);
                        request.uris.add(uri);
                    }
                    request.call(Accounts.getInstance().executor);
                } catch (Exception e) {
                    // A failure in building or sending is only logged, and the panel stays open.
                    LogUtils.logException(uploader, e);
                }
            } else if (needUpdate) {
                // Only removals and no new SVG: the comment is saved directly rather than
                // uploaded.
                finish = false;
                dataManager.host.saveComment(comment);
            }

            if (finish) {
                dismissScratchFragment();
            }
        } else if (pagerFactory != null
                && pagerFactory.findCurrentFragment(viewPager) instanceof CorrectFragment) {
            // On a CorrectFragment page the back press (and 结束批改) switches the page to display
            // mode 1 and leaves, but not while a voice recording is running; a voice piece that
            // failed to upload asks first through LeaveConfirmDialog (type 1 leaves).
            if (voiceRecordService == null || !voiceRecordService.recording) {
                CorrectFragment page = (CorrectFragment) pagerFactory.findCurrentFragment(viewPager);
                if (page.uploaded) {
                    page.setDisplayMode(1);
                    super.onBackPressed();
                } else {
                    Bundle args = new Bundle();
                    args.putInt("type", 1);
                    pageDelegate.showDialog(LeaveConfirmDialog.class, args);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (voiceRecordService != null) {
            voiceRecordService.stopRecording();
        }
        pauseMediaPlay();
        unbindService(serviceConnection);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (voiceRecordService != null) {
            voiceRecordService.stopRecording();
        }
        pauseMediaPlay();
        unregisterReceiver(headSetReceiver);
        if (type == 1 && !CommonUtils3.isCollectionEmpty(removedMemberIds)) {
            Bundle bundle = new Bundle();
            bundle.putString("set", JsonUtils.getGson().toJson(removedMemberIds, new TypeToken<Set<Integer>>() {
            }.getType()));
            pageDelegate.broadcast("remove.member.ids", bundle);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerReceiver(headSetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    /**
     * Static with an explicit activity field; onReady slides the container up from the bottom,
     * raises it above the pager and makes it visible.
     */
    public static final class ScratchPanelCallback extends ScratchFragment.Callback2 {

        public final HomeworkUserAnswerReportActivity activity;

        public ScratchPanelCallback(HomeworkUserAnswerReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReady() {
            ViewGroup containerSingleFragment = getContainerView(activity);
            containerSingleFragment.startAnimation(
                    AnimationUtils.loadAnimation(MainThreadUtils.getAppContext(), AnimRes.view_in_bottom_up));
            containerSingleFragment.bringToFront();
            containerSingleFragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static access to the private container field, used by ScratchPanelCallback.onReady.
     */
    public static ViewGroup getContainerView(HomeworkUserAnswerReportActivity activity) {
        return activity.containerSingleFragment;
    }

}
