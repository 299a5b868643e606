/*
 * Runs a drawing panel over one gallery image. The bar switches between pen and eraser and drives
 * undo, redo and clear, the view feeds touch points that become strokes, and the bottom bar shows
 * image thumbnails. Strokes live in strokes, and strokeIndex marks how many of them are applied,
 * so entries at or past the index are the ones redo can bring back; each undo, redo, kept stroke
 * and clear refreshes the bar through updateButtons. restoreState must run first, because it
 * parses the gallery, creates the ScratchDataManager and installs dataListener as its host.
 * loadImage then fills the stroke state for the current image id, and saveScratchData writes it
 * back before instance state is saved.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.t.activity.base.BasePrefetchPagerActivity;
import com.vallenix.android.t.activity.homework.HomeworkUserAnswerCommentCallback;
import com.vallenix.android.t.activity.homework.HomeworkUserAnswerReportActivity;
import com.vallenix.android.t.activity.homework.HomeworkUserAnswerReportActivity.ScratchPanelCallback;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.vallenix.android.t.logic.ScratchDataManager;
import com.vallenix.android.t.logic.ScratchLoadCallback;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.BaseFragment3;
import unnamed.JsonUtils;
import unnamed.CommonUtils3;
import unnamed.LogUtils;
import unnamed.CommonUtils4;
import unnamed.SvgBitmapLoader;
import unnamed.ViewId;

public class ScratchFragment extends BaseFragment3 {

    /**
     * Starting strokeIndex for an image with no saved scratch data, meaning no stroke is applied
     * yet.
     */
    public static final int INITIAL_INDEX = 0;

    @ViewId(R.id.bar_scratch)
    private ScratchBar scratchBar;
    @ViewId(R.id.view_scratch)
    private ScratchView scratchView;
    @ViewId(R.id.bottom_bar)
    private ScratchBottomBar bottomBar;
    @ViewId(R.id.container_scratch)
    private LinearLayout scratchContainer;

    /**
     * Parsed from the "gallery_data" argument in restoreState; its current index picks the image
     * whose strokes are edited, saved and looked up by image id.
     */
    public GalleryData galleryData;

    /**
     * Created in restoreState and holding ScratchData per image id; it stays null if the gallery
     * JSON fails to parse.
     */
    public ScratchDataManager scratchDataManager;
    /**
     * Undo history of the current image: each entry is a list of {x, y} points, and only the first
     * strokeIndex entries are applied.
     */
    public List<List<float[]>> strokes;
    /**
     * Saved and restored together with strokes in ScratchData; the stroke and undo methods in this
     * class do not change it.
     */
    public List<List<float[]>> prevSvg;

    /**
     * Number of applied entries, from 0 up to strokes.size(); undo lowers it, redo raises it, and
     * a kept stroke or a clear drops the entries past it.
     */
    public int strokeIndex;
    /**
     * A quarter of the platform paging touch slop, set in restoreState only when callback is set;
     * integer division turns a slop of 30 into 7.
     */
    public int touchSlop;

    // strokePath points
    public LinkedList<float[]> currentStroke;
    /**
     * Last point added to currentStroke; onTouchMove measures distance from it, and finishStroke
     * appends it again as the stroke's end point.
     */
    public float lastX;
    public float lastY;

    public boolean scratchEnabled = true;

    /**
     * Must be assigned before restoreState and onAttach run to get onReady, the layout listener,
     * the touch slop and the thumbnail binding; dataListener casts it to ScratchPanelCallback, so
     * any other subclass makes those casts throw ClassCastException.
     */
    public Callback2 callback;

    /**
     * Notified from onAttach once the fragment is attached to its activity.
     */
    public abstract static class Callback2 {
        public abstract void onReady();
    }

    /** The fragment as its scratch bar's delegate: the bar's buttons act on fragment. */
    public abstract static class BarListener extends ScratchBar.ScratchBarDelegate {
        public final ScratchFragment fragment;

        public BarListener(ScratchFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The fragment as its scratch view's delegate: the view draws and records into fragment. */
    public abstract static class ViewListener implements ScratchView.ScratchViewDelegate {
        public final ScratchFragment fragment;

        public ViewListener(ScratchFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The fragment as its bottom bar's delegate: a thumbnail tapped shows that image. */
    public abstract static class BottomBarListener implements ScratchBottomBar.ScratchBottomBarDelegate {
        public final ScratchFragment fragment;

        public BottomBarListener(ScratchFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Pen and eraser clicks change something only when the view is not already in that mode, and
     * each keeps the two bar buttons in opposite states.
     */
    public ScratchBar.ScratchBarDelegate barListener = new BarListener(this) {
        @Override
        public void onClickPen() {
            if (scratchView.getMode() != ScratchView.MODE_PEN) {
                scratchView.setMode(ScratchView.MODE_PEN);
                scratchBar.setPenState(true);
                scratchBar.setEraserState(false);
            }
        }

        @Override
        public void onClickEraser() {
            if (scratchView.getMode() != ScratchView.MODE_ERASER) {
                scratchView.setMode(ScratchView.MODE_ERASER);
                scratchBar.setPenState(false);
                scratchBar.setEraserState(true);
            }
        }

        @Override
        public void onClickUndo() {
            scratchBar.setUndoState(strokeIndex != 0);
            // undo does nothing when strokeIndex is already 0.
            undo(ScratchFragment.this);
        }

        @Override
        public void onClickRedo() {
            redo(ScratchFragment.this);
        }

        @Override
        public void onClickClean() {
            // A clear is recorded as one more entry instead of emptying the list, so undo can
            // bring the earlier strokes back.
            addBlankStroke(ScratchFragment.this);
        }

        @Override
        public void onClickShowControlPanel() {
        }

        @Override
        public void onClickQuit() {
            getActivity().finish();
        }
    };

    public ScratchView.ScratchViewDelegate viewListener = new ViewListener(this) {
        @Override
        public void onTouchDown(float x, float y) {
            startStroke(x, y);
        }

        @Override
        public void onTouchMove(float x, float y) {
            // A point is kept only while a stroke is in progress and either axis moved more than
            // touchSlop since the last kept point, or both moved at most 1 pixel; with touchSlop
            // 7, a 4-pixel move is dropped while moves of 1 or 8 pixels are kept.
            if (currentStroke != null &&
                    (Math.abs(x - lastX) > touchSlop || Math.abs(y - lastY) > touchSlop
                            || (Math.abs(x - lastX) <= 1 && Math.abs(y - lastY) <= 1))) {
                currentStroke.add(new float[]{x, y});
                lastX = x;
                lastY = y;
                refreshView();
            }
        }

        @Override
        public void onTouchUp(float startX, float startY, float currentX, float currentY) {
            // The stroke ends at the last kept point; the up coordinates passed in are not used.
            finishStroke(ScratchFragment.this);
        }
    };

    public ScratchBottomBar.ScratchBottomBarDelegate bottomBarListener = new BottomBarListener(this) {
        @Override
        public void onItemSelect(int prevIndex, int newIndex) {
        }
    };

    /**
     * Host of scratchDataManager, installed in restoreState; loadImage reaches getComment through
     * manager.host.
     */
    public ScratchDataManager.ScratchHost dataListener = new ScratchFragmentHost(this) {

        @Override
        public void saveComment(UserAnswerComment comment) {
            ScratchPanelCallback panelCallback = (ScratchPanelCallback) callback;
            HomeworkUserAnswerReportActivity activity = panelCallback.activity;
            // Uploads the comment for the activity's current page, with a callback that gets both
            // the panel callback and the comment.
            HomeworkUserAnswerReportActivity.uploadComment(activity, activity.getCurrentPageIndex(), comment,
                    new HomeworkUserAnswerCommentCallback(panelCallback, comment));
        }

        @Override
        public UserAnswerComment getComment() {
            // Returns the comment of the current page's UserAnswerCollection, or null when the
            // page index is negative or not below the number of prefetched items.
            ScratchPanelCallback panelCallback = (ScratchPanelCallback) callback;
            BasePrefetchPagerActivity activity = panelCallback.activity;
            int index = activity.getCurrentPageIndex();
            if (index >= 0) {
                BaseDataPrefetcher prefetcher = panelCallback.activity.prefetcher;
                // The size is read under the prefetcher's read lock, which finally releases even
                // if size() throws; getDataAt is called after the lock is released.
                prefetcher.readLock.lock();
                int size;
                try {
                    size = prefetcher.datas.size();
                } finally {
                    prefetcher.readLock.unlock();
                }
                if (index < size) {
                    return ((UserAnswerCollection) panelCallback.activity.getDataAt(index)).getUserAnswerComment();
                }
            }
            return null;
        }
    };

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // On a parse failure the method logs and returns early, leaving scratchDataManager null,
        // which onSaveInstanceState checks for.
        try {
            String jsonStr = arguments.getString("gallery_data");
            galleryData = JsonUtils.fromJson(jsonStr, GalleryData.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            return;
        }

        scratchDataManager = new ScratchDataManager();
        scratchDataManager.host = dataListener;

        // Restores earlier scratch data so that entries for an image id can be found in
        // scratchData.
        if (savedInstanceState != null) {
            scratchDataManager.restoreInstanceState(savedInstanceState);
        }

        // The layout listener, the touch slop and the thumbnail binding are set up only when
        // callback was assigned before this runs.
        if (callback != null) {
            scratchContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ScratchLayoutListener(this));

            ViewConfiguration configuration = ViewConfiguration.get(getContext());
            touchSlop = configuration.getScaledPagingTouchSlop() / 4;

            bottomBar.bindGallery(galleryData);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        if (callback != null) {
            callback.onReady();
        }
    }

    /**
     * Shows the current gallery image's cached preview bitmap and loads its stroke state; if
     * SvgBitmapLoader returns no bitmap for the preview URL, nothing changes, so strokes keeps its
     * earlier value, which is null on a first call.
     */
    public static void loadImage(final ScratchFragment fragment) {
        GalleryData galleryData = fragment.galleryData;
        Bitmap bitmap = SvgBitmapLoader.getInstance().get(
                galleryData.getItem(galleryData.getIndex()).getPreviewUrl());
        if (bitmap != null) {
            fragment.scratchView.setImageBitmap(bitmap);

            // 按图片与控件的尺寸计算初始缩放，并将图片居中显示
            ScratchView view = fragment.scratchView;
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                LogUtils.buildLogTag(view);
                view.bmOriginRect = new RectF(0.0F, 0.0F, imageWidth, imageHeight);
                float scale;
                // An oversized image is shrunk to fit: width alone over gives
                // viewWidth/imageWidth, height alone over gives viewHeight/imageHeight, both over
                // gives the smaller ratio, otherwise 1; a 1000x800 view and a 2000x1000 image give
                // min(0.5, 0.8) = 0.5.
                if (imageWidth > viewWidth && imageHeight <= viewHeight) {
                    scale = viewWidth * 1.0F / imageWidth;
                } else {
                    scale = 1.0F;
                }
                if (imageHeight > viewHeight && imageWidth <= viewWidth) {
                    scale = viewHeight * 1.0F / imageHeight;
                }
                if (imageWidth > viewWidth && imageHeight > viewHeight) {
                    scale = Math.min(viewWidth * 1.0F / imageWidth, viewHeight * 1.0F / imageHeight);
                }
                view.minScale = scale;
                view.matrix = new Matrix();
                // Translating by half the size difference centers the image; in the example the
                // offsets are (1000-2000)/2 = -500 and (800-1000)/2 = -100, using integer
                // division.
                view.matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
                // Scaling about the view center shrinks the image while it stays centered.
                view.matrix.postScale(scale, scale, view.getWidth() / 2, view.getHeight() / 2);
                view.setImageMatrix(view.matrix);
            }

            // The bitmap size goes to ScratchLoadCallback when saved scratches have to be loaded.
            final float wBm = bitmap.getWidth();
            final float hBm = bitmap.getHeight();

            String imageId = fragment.galleryData.getItem(fragment.galleryData.getIndex()).getImageId();
            ScratchDataManager manager = fragment.scratchDataManager;
            final ScratchDataManager.ScratchData data;
            if (manager.scratchData.containsKey(imageId)) {
                data = manager.scratchData.get(imageId);
            } else {
                data = null;
            }

            if (data != null) {
                // 第一次加载图片，如果有copy的数据，则将数据复制。
                fragment.strokes = data.getLists();
                fragment.prevSvg = data.getPrevSvg();
                fragment.strokeIndex = data.getNextStroke();
            } else {
                // 第一次加载图片，如果没有有copy的数据，则创建一个新的数据
                fragment.strokes = new LinkedList<List<float[]>>();
                fragment.prevSvg = new ArrayList<List<float[]>>();
                fragment.strokeIndex = INITIAL_INDEX;
                // The page comment is read only when no in-memory data exists for this image; a
                // null comment, a null scratches map or a blank entry leaves the image with no
                // strokes.
                UserAnswerComment comment = manager.host.getComment();
                if (comment != null && comment.getScratches() != null) {
                    String scratch = (String) comment.getScratches().get(imageId);
                    if (!CommonUtils4.isBlank(scratch)) {
                        manager.callbackHub.loadSvgs(scratch, new ScratchLoadCallback(manager, wBm, hBm));
                    }
                }
            }

            // The bar gets the number of entries, the number applied and whether the last applied
            // entry has points.
            fragment.scratchBar.updateButtons(fragment.strokes.size(), fragment.strokeIndex, fragment.hasStroke());
        }
    }

    /**
     * Entries are keyed by the image id at galleryData's current index, so that index must still
     * point at the image being edited; an existing ScratchData object is reused and overwritten.
     */
    public final void saveScratchData() {
        String imageId = galleryData.getItem(galleryData.getIndex()).getImageId();
        RectF bmOriginRect = scratchView.getBmOriginRect();
        ScratchDataManager.ScratchData data;
        if (scratchDataManager.scratchData.containsKey(imageId)) {
            data = scratchDataManager.scratchData.get(imageId);
        } else {
            data = new ScratchDataManager.ScratchData();
        }
        data.setLists(strokes);
        data.setPrevSvg(prevSvg);
        data.setNextStroke(strokeIndex);
        data.setBmRect(bmOriginRect);
        scratchDataManager.scratchData.put(imageId, data);
    }

    /**
     * True only when at least one entry is applied and the last applied one is a non-empty list; a
     * clear entry counts only if ScratchDataManager.strokeQueue is non-empty.
     */
    public final boolean hasStroke() {
        if (strokeIndex == 0) {
            return false;
        }
        return !CommonUtils3.isCollectionEmpty(strokes.get(strokeIndex - 1));
    }

    /**
     * Steps back one entry and redraws; at 0 it returns before touching the bar or the view, and
     * undone entries stay in strokes for redo.
     */
    public static void undo(final ScratchFragment fragment) {
        if (fragment.strokeIndex > 0) {
            fragment.strokeIndex--;
            fragment.scratchBar.updateButtons(fragment.strokes.size(), fragment.strokeIndex, fragment.hasStroke());
        } else {
            return;
        }
        fragment.refreshView();
    }

    /**
     * Re-applies the next entry while strokeIndex is below strokes.size(); with 4 entries and
     * index 2 the index becomes 3.
     */
    public static void redo(final ScratchFragment fragment) {
        if (fragment.strokeIndex >= fragment.strokes.size()) {
            return;
        }
        fragment.strokeIndex++;
        fragment.scratchBar.updateButtons(fragment.strokes.size(), fragment.strokeIndex, fragment.hasStroke());
        fragment.refreshView();
    }

    /**
     * Starts a new stroke with its first point and resets the reference point for the move filter;
     * a stroke still in progress is dropped.
     */
    public final void startStroke(float x, float y) {
        LogUtils.buildLogTag(this);
        currentStroke = new LinkedList<float[]>();
        currentStroke.add(new float[]{x, y});
        this.lastX = x;
        this.lastY = y;
    }

    public static void finishStroke(final ScratchFragment fragment) {
        if (fragment.currentStroke == null) {
            return;
        }
        LogUtils.buildLogTag(fragment);

        fragment.currentStroke.add(new float[]{fragment.lastX, fragment.lastY});

        // The start and end points already make two entries, so a stroke is kept only if at least
        // one move point was added; shorter strokes are dropped and the history is left as it was.
        if (fragment.currentStroke.size() < 3) {
            fragment.currentStroke = null;
        } else {
            // Drawing after an undo overwrites the first undone entry and cuts off the rest; 5
            // entries at index 3 become 4 entries with index 4.
            if (fragment.strokeIndex < fragment.strokes.size()) {
                fragment.strokes.set(fragment.strokeIndex, fragment.currentStroke);
                ++fragment.strokeIndex;
                fragment.strokes = fragment.strokes.subList(0, fragment.strokeIndex);
            } else if (fragment.strokeIndex == fragment.strokes.size()) {
                fragment.strokes.add(fragment.currentStroke);
                ++fragment.strokeIndex;
            } else {
                // An index above the size is pulled back to the new size after appending.
                fragment.strokes.add(fragment.currentStroke);
                fragment.strokeIndex = fragment.strokes.size();
            }

            fragment.scratchBar.updateButtons(fragment.strokes.size(), fragment.strokeIndex, fragment.hasStroke());
            fragment.currentStroke = null;
        }
    }

    /**
     * Records a clear as the shared ScratchDataManager.strokeQueue entry, using the same three
     * placement cases as finishStroke, then redraws.
     */
    public static void addBlankStroke(final ScratchFragment fragment) {

        if (fragment.strokeIndex < fragment.strokes.size()) {
            fragment.strokes.set(fragment.strokeIndex, ScratchDataManager.strokeQueue);
            fragment.strokeIndex++;
            fragment.strokes = fragment.strokes.subList(0, fragment.strokeIndex);
        } else if (fragment.strokeIndex == fragment.strokes.size()) {
            fragment.strokes.add(ScratchDataManager.strokeQueue);
            fragment.strokeIndex++;
        } else {
            fragment.strokes.add(ScratchDataManager.strokeQueue);
            fragment.strokeIndex = fragment.strokes.size();
        }

        fragment.refreshView();
        fragment.scratchBar.updateButtons(fragment.strokes.size(), fragment.strokeIndex, fragment.hasStroke());
    }

    public final void refreshView() {
        scratchView.invalidate();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved when restoreState failed; otherwise the current image's state is
        // written into the manager before it saves its map.
        if (scratchDataManager != null) {
            saveScratchData();
            scratchDataManager.saveInstanceState(outState);
        }
    }

    @Override
    public final BroadcastRegistry getIntentHandlers() {
        BroadcastRegistry handlers = super.getIntentHandlers();
        // Subscribes to "got.image" broadcasts, which onNewIntent handles.
        handlers.addReceiver("got.image", this);
        return handlers;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        String action = intent.getAction();
        // For "got.image", it refreshes the thumbnail of each gallery item with the intent's image
        // id that has a bottom-bar item at the same position, marking it selected when it is the
        // current image; other actions go to the superclass.
        if (action.equals("got.image")) {
            String imageId = intent.getStringExtra("image_id");
            for (int i = 0; i < galleryData.getCount(); i++) {
                GalleryItem item = galleryData.getItem(i);
                if (item.getImageId().equals(imageId) && CommonUtils3.isValidIndex(bottomBar.items, i)) {
                    boolean selected = galleryData.getIndex() == i;
                    Bitmap bitmap = SvgBitmapLoader.getInstance().get(item.getPreviewUrl());
                    if (bitmap != null) {
                        ((ScratchBottomBarItem) bottomBar.items.get(i)).setPreview(bitmap, selected);
                    }
                }
            }
        } else {
            super.onNewIntent(intent);
        }
    }

    public static ScratchBar getScratchBar(ScratchFragment fragment) {
        return fragment.scratchBar;
    }

    public static ScratchView getScratchView(ScratchFragment fragment) {
        return fragment.scratchView;
    }

    public static ScratchBottomBar getBottomBar(ScratchFragment fragment) {
        return fragment.bottomBar;
    }

    public static LinearLayout getScratchContainer(ScratchFragment fragment) {
        return fragment.scratchContainer;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_question_scratch, container, false);
    }

}
