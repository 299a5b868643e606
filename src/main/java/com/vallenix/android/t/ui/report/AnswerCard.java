/*
 * Lays out answer cells from an AnswerAdapter as stacked horizontal rows of five, and can render
 * those rows into one bitmap. setAdapter clears the card, calls the adapter's prepare, then builds
 * each row from adapter.getView and spaces the cells by the adapter's item width against the
 * screen width. createSnapshot walks the same rows, captures each LinearLayout row on its own with
 * new-comment markers hidden, and merges the captures over the window background color.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerAdapter;
import unnamed.AppConstants;
import unnamed.BitmapUtils2;
import unnamed.CommonUtils3;
import unnamed.DensityUtils;
import unnamed.Dimens;
import unnamed.LogUtils;
import unnamed.ScreenCaptureHelper;

public class AnswerCard extends FbLinearLayout {
    /**
     * Left and right padding of every row, also subtracted twice from the screen width when the
     * gap between cells is computed.
     */
    public static final int cardMargin = Dimens.answerCardMargin;
    public static final int verticalPadding = DensityUtils.toPixels(13.0F);

    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Vertical so that the rows added by setAdapter stack top to bottom.
        setOrientation(VERTICAL);
    }

    @Override
    public final Bitmap createSnapshot() {
        // Only direct LinearLayout children are captured, and setAdapter adds only such rows; any
        // other child is left out of the snapshot.
        final int count = getChildCount();
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout line = (LinearLayout) child;
                List<Integer> visibility = new ArrayList<Integer>();
                int countJ = line.getChildCount();
                // 截图前隐藏新评论标记，截图后恢复
                for (int j = 0; j < countJ; j++) {
                    View cardView = line.getChildAt(j);
                    if (cardView instanceof ReportAnswerItem) {
                        ReportAnswerItem answerItem = (ReportAnswerItem) cardView;
                        visibility.add(answerItem.setNewCommentVisibility(GONE));
                    }
                }
                Bitmap bitmap = BitmapUtils2.captureView(child);
                bitmapList.add(bitmap);
                // When no cell in the row is a ReportAnswerItem nothing was hidden, so the restore
                // pass is skipped.
                if (!CommonUtils3.isCollectionEmpty(visibility)) {
                    for (int j = 0; j < countJ; j++) {
                        View cardView = line.getChildAt(j);
                        if (cardView instanceof ReportAnswerItem) {
                            ReportAnswerItem answerItem = (ReportAnswerItem) cardView;
                            answerItem.setNewCommentVisibility(visibility.get(j));
                        }
                    }
                }
            }
        }
        Bitmap resultBitmap = ScreenCaptureHelper.mergeBitmaps(bitmapList,
                getResources().getColor(R.color.ytkui_bg_window));
        return resultBitmap;
    }

    public void setAdapter(AnswerAdapter adapter) {
        // Clearing first lets a second call replace the rows instead of appending to them.
        removeAllViews();
        adapter.prepare();

        int itemPerCol = 5;
        // Ceiling division: 12 items give (12 + 4) / 5 = 3 rows holding 5, 5 and 2 cells, and 0
        // items give no rows.
        int lineCount = (adapter.getCount() + itemPerCol - 1) / itemPerCol;
        int itemCount = adapter.getCount();

        UniPrefStore.getInstance();
        int lineWidth = AppConstants.screenWidth;
        int singleWidth = adapter.getItemWidth();
        // Spare width is split among the four gaps between five cells by integer division: width
        // 1080, cardMargin 30 and cell width 150 give (1080 - 60 - 750) / 4 = 67. Cells wider than
        // the space make the gap negative.
        int margin = (lineWidth - cardMargin * 2 - singleWidth * itemPerCol) / (itemPerCol - 1);

        // A width of 0 means the screen width was not known yet; the values are logged and the
        // rows are still built.
        if (lineWidth == 0) {
            LogUtils.logError(this, "lineWidth: " + lineWidth + " singleWidth: " + singleWidth + " margin: " + margin);
        }

        for (int i = 0, ind = 0; i < lineCount; i++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            line.setPadding(cardMargin, verticalPadding, cardMargin, verticalPadding);
            for (int j = 0; j < itemPerCol && ind < itemCount; j++) {
                // No recycled view is passed, so each call yields a new cell.
                View cardView = adapter.getView(ind, null, line);
                LayoutParams cardParams = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ind++;
                // ind is already incremented, so cells 5, 10 and so on (1-based) end a row and get
                // no right gap; the last cell of a short final row still gets one.
                if (ind % itemPerCol != 0) {
                    // 当前列不在CardView的最右边
                    cardParams.setMargins(0, 0, margin, 0);
                }
                line.addView(cardView, cardParams);
            }
            LayoutParams lineParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(line, lineParams);
        }
    }
}
