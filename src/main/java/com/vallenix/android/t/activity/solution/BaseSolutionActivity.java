/*
 * Base screen for paging through questions with their solutions. A loader and the SolutionBatch
 * prefetcher supply question ids and items, a SolutionPagerAdapter shows them in the view pager,
 * and questionDataSource hands each attached page fragment its items with the user's answer
 * attached. Every page change goes through loadPage, which pauses media, refreshes the title and
 * favorite button and prefetches around the new index; an idle pager also posts a delayed refresh
 * through messageHandler. The title bar's two buttons open sharing and toggle favorites through
 * PutFavoriteSetApi and GroupCache. A MediaPlayService is bound on first request, paused on page
 * change and onPause, and unbound in onDestroy.
 */
package com.vallenix.android.t.activity.solution;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.UserAnswer;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.favorate.FavoriteSetDialog;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;
import com.vallenix.android.t.favorate.data.Favorite;
import com.vallenix.android.t.favorate.data.FavoriteSetRequest;
import com.vallenix.android.t.fragment.preview.PagerFragmentViewPager;
import com.vallenix.android.t.notify.HeadSetReceiver;
import com.vallenix.android.t.ui.question.QuestionPanel;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.media.play.MediaPlayService;
import com.zensazo.android.common.navibar.BackAndTwoButtonBar;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;
import com.zensazo.android.common.ubb.view.BaseUbbView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.ActivityRefRegistry;
import unnamed.AlertDialogFragment;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.LocalBroadcast;
import unnamed.LogUtils;
import unnamed.MediaPanelDelegate;
import unnamed.AppInfo;
import unnamed.PrefTable;
import unnamed.PutFavoriteSetApi;
import unnamed.QuestionFragment;
import unnamed.QuestionFragment2;
import unnamed.SolutionBatch;
import unnamed.ShareDialogFragment;
import unnamed.SolutionPageFragment;
import unnamed.SolutionPagerAdapter;
import unnamed.SolutionPagerFragment;
import unnamed.SolutionPrefetcher;
import unnamed.SolutionShareDataProvider;
import unnamed.SwitcherFragmentAdapter;
import unnamed.TextPatternUtils;
import unnamed.UbbViewManager;
import unnamed.UserSession;
import unnamed.VideoPlayerControl;
import unnamed.ViewId;

public abstract class BaseSolutionActivity extends BaseActivity {

    /**
     * Used both as the element added to favid or unfavid and as the visibility value 0
     * (View.VISIBLE) that shows the tip.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the question ids and items; it is null until restored or loaded, and while it is, the
     * questionDataSource methods return null, false or do nothing.
     */
    public SolutionBatch dataPrefetcher;
    /**
     * Index read back from saved state, where -1 means none; getCurrentIndex uses it (reading -1
     * as 0) only while pagerAdapter is null.
     */
    public int currentIndex = -1;

    public MediaPlayService mediaPlayService;
    /**
     * True once bindService has succeeded, so that onDestroy unbinds only a binding that exists.
     */
    private boolean mediaServiceBound;

    @ViewId(R.id.title_bar)
    public BackAndTwoButtonBar solutionBar;
    @ViewId(R.id.pager)
    public PagerFragmentViewPager viewPager;

    /**
     * Set when the mobile-data dialog is first shown, so checkNetwork warns at most once per
     * activity.
     */
    public boolean networkWarningShown;

    /**
     * Ids cached from dataPrefetcher, filled lazily by getQuestionIds2 and reset to null by
     * restoreState.
     */
    public List<Integer> questionIds;
    /**
     * Maps each question id to a favorite flag; getFavoriteMap builds it with every entry false.
     */
    public HashMap favoriteMap;

    /**
     * Adapter given to each SolutionPageFragment as it attaches; every answer comes from this
     * activity and dataPrefetcher.
     */
    public SolutionCallback questionDataSource = new SolutionCallback() {

        public final int[] bounds = {0, 0};

        // The user's answer from getUserAnswer(index) is set on the item at each call, so a
        // subclass's answers also show on items that were already cached.
        public final QuestionWithSolution getQuestionWithSolution(int index) {
            if (dataPrefetcher == null) {
                return null;
            }
            QuestionWithSolution item = (QuestionWithSolution) dataPrefetcher.getAt(index);
            if (item != null) {
                item.setUserAnswer(getUserAnswer(index));
            }
            return item;
        }

        public final int getCurrentIndex() {
            return BaseSolutionActivity.this.getCurrentIndex();
        }

        // Scans the ids from index from to index to, both inclusive; e.g. ids [7, 9, 12] with from
        // 0, to 1 and questionId 9 give true. The value of to must be below the id count.
        public final boolean containsId(int from, int to, int questionId) {
            if (getQuestionIds2() != null) {
                for (; from <= to; from++) {
                    if (getQuestionIds2().get(from).intValue() == questionId) {
                        return true;
                    }
                }
            }
            return false;
        }

        public final boolean isNotExercise() {
            return !(BaseSolutionActivity.this instanceof ExerciseSolutionActivity);
        }

        // Returns true only when the favorite map marks the id at index as true; with no map it
        // calls loadQuestions and returns false, and with no prefetcher it looks up id 0.
        @Override
        public final boolean isQuestionInRange(int index) {
            Map<Integer, Boolean> map = getFavoriteMap();
            boolean contained = false;
            if (map == null) {
                loadQuestions();
            } else {
                Integer id = dataPrefetcher == null ? 0 : dataPrefetcher.getIdAt(index);
                Boolean state = (Boolean) ((HashMap) map).get(id);
                if (state != null && state) {
                    contained = true;
                }
            }
            return contained;
        }

        public final void preloadQuestion(int index) {
            if (dataPrefetcher != null) {
                dataPrefetcher.prefetchAround(index);
            }
        }

        // Turns a pager index into a question index through the subclass's convertIndex, which is
        // the identity by default.
        @Override
        public final int questionIndexAt(int index) {
            return convertIndex(index);
        }
    };

    /**
     * Caches the prefetcher's id list on first use; it stays null, and is tried again on the next
     * call, while there is no prefetcher.
     */
    public final List<Integer> getQuestionIds2() {
        if (questionIds == null)
            questionIds = dataPrefetcher != null ? dataPrefetcher.getIds() : null;
        return questionIds;
    }

    /**
     * Built once from the id list with every entry false, e.g. ids [4, 8] give {4=false, 8=false}.
     * Returns null while there are no ids, and calls loadQuestions before building.
     */
    public final Map<Integer, Boolean> getFavoriteMap() {
        if (favoriteMap == null) {
            if (getQuestionIds2() == null)
                return null;
            else
                loadQuestions();
            Integer[] result = getQuestionIds2().toArray(new Integer[0]);
            int[] ids = CommonUtils5.toIntArray(result);
            favoriteMap = new HashMap();
            for (int i = 0; i < ids.length; i++) {
                favoriteMap.put(ids[i], Boolean.FALSE);
            }
        }
        return favoriteMap;
    }

    /**
     * Title bar delegate: button 1 shares and button 2 favorites.
     */
    public BackAndTwoButtonBar.TwoButtonDelegate navBarListener = new SolutionBarListener();

    public class SolutionBarListener implements BackAndTwoButtonBar.TwoButtonDelegate {

        /**
         * With more than one favorite group, opens FavoriteSetDialog for the current question or
         * material so the user picks sets; otherwise it toggles the single favorite directly
         * against the server.
         */
        @Override
        public void onButton2Click() {
            int index = getCurrentIndex();
            final Favorite favorite = getFavorite(index);
            int size = GroupCache.getGroups().size();
            if (size > 1) {
                Favorite current = getFavorite(getCurrentIndex());
                Bundle args = new Bundle();
                args.putInt("favoriteId", current.getId());
                args.putInt("favoriteType", current.getType());
                args.putIntegerArrayList("favoriteQuestionIds",
                        current.getQuestionIds() != null ? new ArrayList(current.getQuestionIds()) : null);
                favoriteFragment = pageDelegate.getOrAddFragmentWithArgs(FavoriteSetDialog.class, args);
                favoriteFragment.listener = favoriteListener;
                FrogLogger2.getInstance().logEvent("QuestionPage/FavoriteList", "show");
                return;
            }
            // The button stays disabled until the request's onFinish, so a second toggle cannot
            // start while one is in flight.
            solutionBar.getButton2View().setEnabled(false);
            final List<Integer> favid = new ArrayList<Integer>();
            final List<Integer> unfavid = new ArrayList<Integer>();
            // An unchecked button means the item is not yet favorited, so this click favorites it;
            // onFavoriteChanged runs before the server answers.
            if (!solutionBar.getButton2View().isChecked()) {
                onFavoriteChanged(true);
                FrogLogger2.getInstance().logClick("QuestionPage", "favorite");
                favid.add(DEFAULT_VALUE);
                // The tip shows only once: the preference key is written at once, and the image is
                // hidden again after 5000 ms (8 is View.GONE).
                if (!UniPrefStore.getInstance().getCommonPrefs().contains(tipPrefKey)) {
                    tipView.setVisibility(DEFAULT_VALUE);
                    FrogLogger2.getInstance().logEvent("QuestionPage", "showFavoriteTips");
                    PrefTable prefs = UniPrefStore.getInstance().getCommonPrefs();
                    prefs.ensureEditor();
                    PrefTable.PrefsEditor editor = prefs.editor;
                    editor.putBoolean(tipPrefKey, true);
                    editor.commit();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            tipView.setVisibility(8);
                        }
                    }, 5000);
                }
            } else {
                onFavoriteChanged(false);
                FrogLogger2.getInstance().logClick("QuestionPage", "unfavorite");
                unfavid.add(DEFAULT_VALUE);
            }
            // Sends phase, subject, the favorite's type and id and favid. On success GroupCache is
            // updated and the checked state is read back from it, so the button follows the cache,
            // not the click.
            new PutFavoriteSetApi(new FavoriteSetRequest(UserSession.getInstance().getTeacherInfo().getPhase().getId(),
                    UserSession.getInstance().getTeacherInfo().getSubject().getId(), favorite.getType(), favorite.getId(), favid)) {

                @Override
                public final void onFailed(ApiException e) {
                    super.onFailed(e);
                    CommonUtils4.showToastRes(R.string.api_error_tip);
                }

                @Override
                public final void onFinish() {
                    super.onFinish();
                    solutionBar.getButton2View().setEnabled(true);
                }

                @Override
                public final void onSuccess(Void resp) {
                    super.onSuccess(resp);
                    GroupCache.updateFavorite(favorite, favid, unfavid);
                    boolean isFav = GroupCache.isFavorited(favorite);
                    solutionBar.getButton2View().setChecked(isFav);
                    PickQuestionStore.getInstance().setFavoriteChanged(true);
                }
            }.call(null);
        }

        /**
         * Opens or reuses the share dialog and sets shareHelper as its handler; when k1 is null,
         * no handler is set.
         */
        @Override
        public void onButton1Click() {
            FrogLogger2.getInstance().logClick("QuestionPage", "share");
            ShareHelper h1 = shareHelper;
            ShareDialogFragment k1 = pageDelegate.getOrAddFragmentWithArgs(ShareDialog.class, null);
            if (k1 != null) {
                k1.shareHandler = h1;
            }
        }
    }

    /**
     * Lets the pager adapter ask this activity for the favorite at an index; initViews sets its
     * host before the adapter is built.
     */
    public SolutionPagerAdapter.PageCallbackBase pageCallback = new SolutionPagerAdapter.PageCallbackBase() {

        @Override
        public Favorite getFavorite(int index) {
            return BaseSolutionActivity.this.getFavorite(index);
        }
    };

    /**
     * Created in onCreate, registered for headset plug broadcasts in onResume and unregistered in
     * onPause.
     */
    public HeadSetReceiver headSetReceiver;

    /**
     * The solution pages' view of this screen: its questions by index, which index is shown, and
     * the saved height and scroll of each material (positionArrays).
     */
    public abstract class QuestionProvider extends SolutionPageFragment.QuestionIndexSource {
        public final BaseSolutionActivity activity = BaseSolutionActivity.this;
        /** Height and scroll of a material with nothing saved yet. */
        public final int[] defaultPosition = {0, 0};

        public BaseSolutionActivity getActivity() {
            return activity;
        }

        /**
         * Item at index with its user answer, or null when nothing is loaded.
         */
        public abstract QuestionWithSolution getQuestionWithSolution(int index);

        public abstract int getCurrentIndex();

        public abstract boolean containsId(int from, int to, int questionId);

        public abstract boolean isNotExercise();

        /**
         * Asks for items around index to be loaded before they are shown.
         */
        public abstract void preloadQuestion(int index);
    }

    /** QuestionProvider under the name the question loaders use. */
    public abstract class QuestionDataSource extends QuestionProvider {
    }

    /** QuestionProvider under the name the pager fragments use. */
    public abstract class SolutionCallback extends QuestionDataSource {
    }

    public SparseArray<int[]> positionArrays;
    // Random message ids so the handler's messages don't collide with others.
    public int pageMessageWhat;
    /**
     * One above pageMessageWhat, so the two codes differ even when nextInt returns
     * Integer.MAX_VALUE and the sum wraps.
     */
    public int renderMessageWhat;
    /**
     * Last ViewPager scroll state; 0 (SCROLL_STATE_IDLE) gates both handler messages, so neither a
     * refresh nor a render broadcast runs mid-swipe.
     */
    public int scrollState;

    /**
     * Null until initViews builds it; getCurrentIndex falls back to currentIndex while it is null.
     */
    public SolutionPagerAdapter pagerAdapter;

    /**
     * Set when the favorite dialog is opened or attaches; used to forward activity results to it
     * and to dismiss it.
     */
    public FavoriteSetDialog favoriteFragment;
    public String tipPrefKey = "favorite_new_set_once_tip";

    @ViewId(R.id.favorite_tip_image)
    public ImageView tipView;
    /**
     * Media panel hooks given to each question fragment.
     */
    public MediaPanelDelegate mediaPlayCallback = new MediaPanelDelegate() {

        @Override
        public boolean checkNetwork() {
            // Only the first check on a connected network that is not Wi-Fi (type 1,
            // ConnectivityManager.TYPE_WIFI) shows MobileDataDialog and returns false; every later
            // check, and any check while offline, returns true.
            if (!networkWarningShown && CommonUtils5.isNetworkConnected()) {
                NetworkInfo info = AppInfo.getActiveNetworkInfo();
                if (!(info != null && info.isConnected() && info.getType() == 1)) {
                    networkWarningShown = true;
                    pageDelegate.getOrAddFragment(MobileDataDialog.class);
                    return false;
                }
            }

            return true;
        }


        @Override
        public void refreshFragment(int index) {
            // Reloads the shown fragment only when index is still the current index, so a late
            // callback for another page does nothing; the player listener is cleared first.
            if (mediaPlayService != null) {
                Fragment fragment = pagerAdapter.findCurrentFragment(viewPager);
                if (fragment instanceof QuestionFragment && index != -1) {
                    try {
                        if (getCurrentIndex() == index) {
                            mediaPlayService.playerListener = null;
                            ((QuestionFragment) fragment).onDataReady();
                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException from the fragment is logged rather than ending
                        // the screen.
                        LogUtils.logException(BaseSolutionActivity.this, e);
                    }
                }
            }
        }


        @Override
        public VideoPlayerControl getMediaService() {
            // Binds on the first request with flag 1 (BIND_AUTO_CREATE); the service stays null
            // until onServiceConnected, so the first caller gets null.
            if (mediaPlayService == null) {
                mediaServiceBound |= bindService(new Intent(BaseSolutionActivity.this, MediaPlayService.class), mediaServiceConnection, 1);
            }
            return mediaPlayService;

        }
    };
    public ServiceConnection mediaServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.buildLogTag("MediaPlayService");

            mediaPlayService = ((MediaPlayService.PlayBinder) binder).getService();

            // Once connected, the shown fragment is reloaded so that it can use the service it
            // requested before binding finished.
            refreshCurrentFragment();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    public HeadSetReceiver.HeadSetListener headSetListener = new HeadSetReceiver.HeadSetListener() {

        @Override
        public void onHeadsetPlug(int state) {
            // Passes the plug state to onHeadSetPlugged, which is empty here for subclasses to
            // override.
            BaseSolutionActivity.this.onHeadSetPlugged(state);
        }
    };
    /** What the favorite-set dialog reports back to this screen. */
    public abstract class FavoriteFragmentListener implements FavoriteSetDialog.Callback2 {
        public final BaseSolutionActivity activity = BaseSolutionActivity.this;
    }

    public FavoriteSetDialog.Callback2 favoriteListener = new FavoriteFragmentListener() {
        @Override
        public void onDataChanged(Favorite favorite, List<Integer> favIds, List<Integer> unfavIds) {
            // Takes the new state from GroupCache after the dialog changed it; for a material
            // favorite the dialog is also dismissed.
            BaseSolutionActivity.this.onFavoriteChanged(GroupCache.isFavorited(favorite));
            BaseSolutionActivity.this.solutionBar.getButton2View().setChecked(GroupCache.isFavorited(favorite));
            PickQuestionStore.getInstance().setFavoriteChanged(true);
            if (BaseSolutionActivity.this.favoriteFragment != null && favorite.getType() == Favorite.TYPE_MATERIAL)
                BaseSolutionActivity.this.favoriteFragment.dismiss();
        }
    };
    public ShareHelper shareHelper;
    public Handler messageHandler;


    /**
     * Mobile-data warning; its button click arrives as DIALOG_BUTTON_CLICKED, and onReceive2 then
     * calls onQuestionReady on the current question fragment.
     */
    public static class MobileDataDialog extends AlertDialogFragment {
        @Override
        public final String getTitle() {
            return "正在使用流量播放";
        }

        @Override
        public final String getDesc() {
            return "在2G/3G网络下播放音频会带来流量消耗，要播放吗？";
        }
    }

    public static class ShareDialog extends ShareDialogFragment {

        @Override
        public final String getShareTitle() {
            return "分享到";
        }
    }

    public SolutionShareDataProvider shareProvider;

    public BaseSolutionActivity() {
        if (shareProvider == null) {
            shareProvider = new SolutionShareDataProvider(this);
        }
        // ShareHelper is built in the constructor, before onCreate, with the activity and its
        // share data provider.
        shareHelper = new ShareHelper(this, shareProvider);
        pageMessageWhat = new Random().nextInt();
        renderMessageWhat = pageMessageWhat + 1;
        // Handler tied to the looper of the thread that constructs the activity, the main thread.
        messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The page message, sent 100 ms after the pager goes idle, refreshes the shown
                // question only if the pager is still idle, an adapter exists and the current
                // index is known.
                if (msg.what == pageMessageWhat) {
                    if ((scrollState == 0) && (pagerAdapter != null) && (getCurrentIndex() != -1)) {
                        Fragment fragment = pagerAdapter.findCurrentFragment(viewPager);
                        ((QuestionFragment) fragment).refreshQuestion(true);
                    }
                } else if ((msg.what == renderMessageWhat) && (scrollState == 0)) {
                    // The render message broadcasts "post.render" locally, with arg1 as
                    // "arrayIndex", again only while the pager is idle.
                    int index = msg.arg1;
                    Intent intent = new Intent("post.render");
                    intent.putExtra("arrayIndex", index);
                    LocalBroadcast.getInstance(pageDelegate.getActivity()).sendBroadcast(intent);
                }
            }
        };
    }

    @Override
    public BroadcastRegistry getOwner() {
        // Subscribes this activity to the three actions that onReceive2 handles.
        BroadcastRegistry receiver = super.getOwner();
        receiver.addReceiver("DIALOG_CANCELED", this);
        receiver.addReceiver("DIALOG_BUTTON_CLICKED", this);
        receiver.addReceiver("sync.favorite.success", this);
        return receiver;
    }

    @Override
    public void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            // Matching both the dialog class and this activity's hashCode keeps a broadcast meant
            // for another screen's dialog from finishing this one.
            if (ExerciseSolutionActivity.CancelDialogReceiver.class.getName().equals(intent.getStringExtra("DIALOG_CLASS")) &&
                    hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                LogUtils.buildLogTag(this);
                // Pending statistics are cancelled before the activity finishes.
                statisticsHolder.cancelAll();
                finish();
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            if (MobileDataDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS")) &&
                    hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                // The user accepted the mobile-data warning, so the shown question continues.
                Fragment currentFragment = pagerAdapter.findCurrentFragment(viewPager);
                if ((currentFragment instanceof QuestionFragment)) {
                    ((QuestionFragment) currentFragment).onQuestionReady();
                }
            }
        } else if (intent.getAction().equals("sync.favorite.success")) {
            // A favorite sync elsewhere refreshes the button's checked state.
            updateFavoriteState();
        } else {
            super.onReceive2(intent);
        }
    }

    @Override
    public final void onFragmentAttached(Fragment fragment) {
        LogUtils.buildLogTag(this);
        // Wires each fragment as it attaches: page fragments get questionDataSource and the media
        // hooks, question fragments inside a page get that page's callbacks, and the favorite
        // dialog gets favoriteListener, also when the fragment manager attaches it.
        if (fragment instanceof SolutionPageFragment) {
            SolutionPageFragment q = (SolutionPageFragment) fragment;
            q.adapter = questionDataSource;
            onQuestionFragmentAttached(q);
            // The cast needs each SolutionPageFragment to also be a QuestionFragment.
            if (mediaPlayCallback != null) {
                ((QuestionFragment) fragment).mediaPanelDelegate = mediaPlayCallback;
            }
        } else if ((fragment instanceof QuestionFragment2)) {
            QuestionFragment2 q = (QuestionFragment2) fragment;
            // The parent fragment must be a SolutionPageFragment.
            q.answerState = ((SolutionPageFragment) fragment.getParentFragment()).pageCallbacks;
            if (mediaPlayCallback != null) {
                q.mediaPanelDelegate = mediaPlayCallback;
            }
        } else if ((fragment instanceof FavoriteSetDialog)) {
            favoriteFragment = ((FavoriteSetDialog) fragment);
            favoriteFragment.listener = favoriteListener;
        }
    }

    /**
     * Clears the player listener and makes the shown question fragment reload; does nothing until
     * the media service is bound.
     */
    public final void refreshCurrentFragment() {
        if (mediaPlayService != null) {
            mediaPlayService.playerListener = null;
            Fragment fragment = pagerAdapter.findCurrentFragment(viewPager);
            if ((fragment instanceof QuestionFragment)) {
                ((QuestionFragment) fragment).onDataReady();
            }
        }
    }

    public void onHeadSetPlugged(int state) {
    }

    public void onQuestionFragmentAttached(SolutionPageFragment fragment) {
    }

    /**
     * Called with the new state whenever favoriting flips, including before the server confirms
     * it.
     */
    public void onFavoriteChanged(boolean favorite) {
    }

    public void onDataLoaded() {
    }

    public abstract int getContentType();

    public abstract String getPageTag();

    public boolean isReportMode() {
        return this instanceof ReportSolutionActivity;
    }

    public boolean isExerciseMode() {
        return this instanceof ExerciseSolutionActivity;
    }

    public boolean hasQuestionIds() {
        return (getQuestionIds2() != null);
    }

    public boolean isLockedAt(int index) {
        return false;
    }

    public boolean isMaterialViewEnabled() {
        return false;
    }

    public boolean isFavoriteEnabled() {
        return false;
    }

    public abstract QuestionPanel.Mode getPanelMode();

    public abstract boolean isShareEnabled();

    public abstract boolean isNoteEnabled();

    public abstract String getSolutionTitle();

    /**
     * 0 while the ids are unknown.
     */
    public int getQuestionCount2() {
        return getQuestionIds2() == null ? 0 : getQuestionIds2().size();
    }

    /** How many questions the screen pages through. */
    public int getQuestionCount() {
        return getQuestionCount2();
    }

    /** The index of the last question. */
    public int getLastIndex() {
        // -1 when there are no questions.
        return getQuestionCount() - 1;
    }

    /** Whether the questions carry a teacher's comment to show. */
    public boolean hasComment() {
        return false;
    }

    /** The homework the questions belong to; 0 when they belong to none. */
    public int getHomeworkId() {
        return 0;
    }

    public int mapIndex(int index) {
        return index;
    }

    public int convertIndex(int index) {
        return index;
    }

    public int getInitialIndex() {
        return -1;
    }

    public int getDefaultIndex() {
        return -1;
    }

    public int getInvalidIndex() {
        return -1;
    }

    /**
     * Index that updateFavoriteState uses when getCurrentIndex gives -1; in exercise mode
     * initViews loads page 0 only when this is 0.
     */
    public int getFallbackIndex() {
        return 0;
    }

    /**
     * Without an adapter, gives the stored index (or 0); a SolutionPagerFragment gives its own
     * question index; a QuestionFragment2 gives the pager item; any other fragment gives -1.
     */
    public final int getCurrentIndex() {
        SwitcherFragmentAdapter adapter = pagerAdapter;
        if (adapter == null) {
            return currentIndex == -1 ? 0 : currentIndex;
        }
        Fragment fragment = adapter.findCurrentFragment(viewPager);
        if (fragment instanceof SolutionPagerFragment) {
            return ((SolutionPagerFragment) fragment).getCurrentIndex2();
        } else {
            if ((fragment instanceof QuestionFragment2)) {
                return viewPager.getCurrentItem();
            }
            return -1;
        }

    }

    public UserAnswer getUserAnswer(int index) {
        return null;
    }

    public UserAnswerComment getUserAnswerComment(int index) {
        return null;
    }

    public void loadPage(final int index) {
        // Media from the previous page is paused before anything else is updated.
        pauseMedia();
        refreshCurrentFragment();
        updateTitle();
        updateFavoriteState();
        TextPatternUtils.clearPopups();
        // Installs a select callback that ignores dismiss and action for this activity's select
        // popup.
        UbbPopupHandlerPool.getSelectHandler(this).popupCallback = new UbbSelectCallback();
        // Prefetch is posted to run after the current UI work; failures, including a null
        // prefetcher, are logged rather than thrown.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                try {
                    dataPrefetcher.prefetchAround(index);
                } catch (Throwable e) {
                    LogUtils.logException(BaseSolutionActivity.this, e);
                }

            }


        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 15 with RESULT_OK (-1) is forwarded to the favorite dialog, so favoriteFragment
        // must be set by then.
        switch (requestCode) {
            case 15:
                if (resultCode == -1) {
                    favoriteFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    public final void reportFavorite(boolean fav) {
        FrogLogger2.getInstance().logEvent(fav ? "Favorite" : "CancelFavorite", "report");
    }

    public final void scrollToQuestion(int index) {
        int position = 0;
        final int index2 = index;
        // Finds the pager page whose range holds index; if none holds it, page 0 is shown.
        for (int i = 0; i < pagerAdapter.ranges.length; i++) {
            SolutionPagerAdapter.PageRange range = pagerAdapter.ranges[i];
            if ((index2 < range.start) || (index2 > range.end))
                continue;
            position = i;
            break;
        }
        LogUtils.buildLogTag(this);
        viewPager.setCurrentItem(position);
        // Posted so that the fragment for the new item exists before it is looked up.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                Fragment fragment = pagerAdapter.findCurrentFragment(viewPager);
                if (fragment instanceof SolutionPagerFragment) {
                    SolutionPagerFragment pageFragment = (SolutionPagerFragment) fragment;
                    // Scrolls to the offset inside the page; e.g. ranges [0..2] and [3..5] with
                    // index 4 select page 1, and a questionIndex of 3 there gives scrollToPage(1).
                    pageFragment.scrollToPage(index2 - pageFragment.questionIndex);
                }
            }
        });
    }

    public void restoreState(Bundle savedInstanceState) {
        // Arguments are parsed first, and the cached ids are dropped so getQuestionIds2 reads them
        // again from the new prefetcher.
        parseArguments(savedInstanceState);
        questionIds = null;
        LogUtils.buildLogTag(this);
        if (savedInstanceState != null) {
            dataPrefetcher = new SolutionPrefetcher(this, new int[0], new QuestionWithSolution[0]);
            // The empty arrays are only a start; the type token lets the saved list be read back
            // as QuestionWithSolution items.
            dataPrefetcher.restoreState(savedInstanceState, new QuestionListTypeToken());
            questionIds = dataPrefetcher.getIds();
            // "arrayIndex" is the key that onSaveInstanceState writes.
            currentIndex = savedInstanceState.getInt("arrayIndex", -1);
        }
    }

    public final void updateFavoriteState() {
        int index = getCurrentIndex();
        index = index == -1 ? getFallbackIndex() : index;

        Favorite favorite = getFavorite(index);
        // A null favorite, from a failed lookup, shows the button unchecked.
        boolean fav = favorite == null ? false : GroupCache.isFavorited(favorite);
        solutionBar.getButton2View().setChecked(fav);
    }

    public final Favorite getFavorite(int index) {
        // Material id 0 at index gives a TYPE_QUESTION favorite with the question id and no id
        // list; material id 12 gives TYPE_MATERIAL with id 12 and that material's question ids
        // from the cached item. Any exception in building it is logged and null returned.
        boolean question = dataPrefetcher.getMaterialIdAt(index) == 0;
        Favorite favorite = null;
        try {
            favorite = Favorite.generateFavoriteItem(question ? Favorite.TYPE_QUESTION : Favorite.TYPE_MATERIAL, question ? dataPrefetcher.getIdAt(index)
                    : dataPrefetcher.getMaterialIdAt(index), question ? null : CommonUtils3.toIntList(((QuestionWithSolution) dataPrefetcher.getCachedAt(index))
                    .getMaterial().getQuestionIds()));
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }

        return favorite;
    }

    public final void pauseMedia() {
        if (mediaPlayService != null) {
            mediaPlayService.pause();
        }
    }

    public abstract int[] fetchQuestionIds() throws ApiException, RequestAbortedException;

    public void updateTitle() {
        // E.g. a title "Homework" at index 2 of 10 questions shows "Homework (3/10)".
        solutionBar.setTitle(String.format("%s (%d/%d)", getSolutionTitle(), getCurrentIndex() + 1, getQuestionCount2()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreState runs first, so the arguments and any restored prefetcher exist before
        // loader 1 starts with SolutionLoader.
        restoreState(savedInstanceState);
        getSupportLoaderManager().initLoader(1, savedInstanceState, new SolutionLoader(this));
        headSetReceiver = new HeadSetReceiver();
        headSetReceiver.listener = headSetListener;
    }

    public void initViews() {
        // With no ids it returns before pagerAdapter is created, which leaves getCurrentIndex on
        // the stored index.
        if (CommonUtils3.isCollectionEmpty(getQuestionIds2())) return;
        ((CheckedTextView) solutionBar.titleView).setEllipsize(TextUtils.TruncateAt.MIDDLE);
        solutionBar.setButtonColors(R.drawable.selector_bar_item_share, R.drawable.selector_bar_item_collect);
        solutionBar.setDelegate(navBarListener);
        // The host must be set before the adapter is built with pageCallback.
        pageCallback.host = this;
        pagerAdapter = new SolutionPagerAdapter(getSupportFragmentManager(), pageCallback);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int status) {
                BaseSolutionActivity.this.scrollState = status;
                if (status == 0) {
                    // When the pager settles, the page message is sent after 100 ms; the handler
                    // checks again that it is still idle.
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(pageMessageWhat), 100);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                BaseSolutionActivity.this.loadPage(position);
            }
        });
        viewPager.setOnTouchListener(new ViewTouchListener());
        // Page 0 is loaded after layout unless in exercise mode with a fallback index other than
        // 0.
        if (!isExerciseMode() || getFallbackIndex() == 0) {
            viewPager.post(new Runnable() {

                @Override
                public void run() {
                    loadPage(0);
                }
            });
        }
        tipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tip image opens the favorite set list in LOOK mode.
                ActivityUtils.startFavoriteSetList(BaseSolutionActivity.this, FavoriteSetListActivity.FavoriteSetShowStatus.LOOK);
                FrogLogger2.getInstance().logClick("QuestionPage", "clickFavoriteTips");
            }
        });
        updateFavoriteState();
    }

    public abstract void parseArguments(Bundle args);

    public abstract void loadQuestions();

    @Override
    public final void onDestroy() {
        // Release the popup handlers and views that still refer to this activity.
        if (UbbPopupHandlerPool.handlerCache != null || UbbPopupHandlerPool.contextNightModes != null) {
            // The lock is held while the shared caches are walked and is released in finally even
            // if a step throws.
            UbbPopupHandlerPool.cacheLock.lock();
            try {
                HashMap handlers = UbbPopupHandlerPool.handlerCache;
                if (handlers != null) {
                    Set keys = handlers.keySet();
                    // Keys are copied to an array first, so removing entries does not break the
                    // iteration over the key set.
                    for (String key : (String[]) keys.toArray(new String[0])) {
                        if (UbbPopupHandlerPool.handlerCache.get(key).isSameContext(this)) {
                            UbbPopupHandlerPool.handlerCache.remove(key);
                        }
                    }
                }
                UbbViewManager manager = UbbViewManager.getInstance();
                BaseUbbView ubbView = (BaseUbbView) manager.primary;
                // Only views whose context is this activity are cleared; views of another screen
                // stay.
                if (ubbView != null && this == ubbView.getContext()) {
                    manager.primary = null;
                }
                ScrollView scrollView = (ScrollView) manager.secondary;
                if (scrollView != null && this == scrollView.getContext()) {
                    manager.secondary = null;
                }
                HashMap selectHandlers = UbbPopupHandlerPool.contextNightModes;
                if (selectHandlers != null) {
                    selectHandlers.remove(LogUtils.getTagName(this));
                }
            } finally {
                UbbPopupHandlerPool.cacheLock.unlock();
            }
        }
        super.onDestroy();
        if (mediaPlayService != null) {
            // The service is paused and its listener cleared before unbinding, then the field is
            // set to null.
            mediaPlayService.pause();
            mediaPlayService.playerListener = null;
        }
        // Unbinds only after a successful bind, and resets the flag.
        if (mediaServiceBound) {
            unbindService(mediaServiceConnection);
            mediaServiceBound = false;
        }
        mediaPlayService = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        UbbPopupHandlerPool.setNightMode(this, false);
        // FLAG_KEEP_SCREEN_ON is set only while resumed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pauseMedia();
        // Matches the registration in onResume, so each pause unregisters once.
        unregisterReceiver(headSetReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen stays on only while this activity is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UbbPopupHandlerPool.setNightMode(this, true);
        registerReceiver(headSetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.buildLogTag(this);
        if (dataPrefetcher != null) {
            // The prefetcher state and current index are saved here, and restoreState reads them
            // back.
            dataPrefetcher.saveState(outState);
        }
        outState.putInt("arrayIndex", getCurrentIndex());
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayService != null) {
            ActivityRefRegistry registry = ActivityRefRegistry.getInstance();
            // Media is paused only when no activity remains after inactive entries are pruned.
            registry.removeInactive();
            if (CommonUtils3.isCollectionEmpty(registry.activities))
                mediaPlayService.pause();
        }
    }

}
