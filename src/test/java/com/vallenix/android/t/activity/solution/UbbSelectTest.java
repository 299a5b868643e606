package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.ClipboardManager;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.zensazo.android.common.ubb.data.annotation.HighlightArea;
import com.zensazo.android.common.ubb.popup.SelectPopup;
import com.zensazo.android.common.ubb.popup.UbbSelectHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.LayoutMetrics;
import unnamed.UbbGestureHandler;
import unnamed.ViewIds;

/**
 * Job 8: a long press selects a word, which can be copied, highlighted, merged with a neighbouring
 * selection into one highlight, and the highlight removed again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UbbSelectTest {

    private static LayoutMetrics at(UniUbbView view, String before) {
        Paint paint = new Paint();
        paint.setTextSize(view.getTextSize());
        return view.getHelper().locateAtPoint(paint.measureText(before) + 1, 5);
    }

    /** Pixels of the drawn view in a blue tint (the black text has none). */
    private static int tintedPixels(UniUbbView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        AppHost.settle();
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += Color.blue(bitmap.getPixel(x, y)) > Color.red(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void selectCopyHighlightMergeAndRemove() {
        UniUbbView view = UbbViewTest.laidOut("[p]hello world again[/p]", 600);
        UbbGestureHandler selection = (UbbGestureHandler) view.getUbbController().findComponent(UbbGestureHandler.class);
        UbbSelectHandler popup = selection.getPopup();
        popup.popupCallback = new UbbSelectCallback();

        // Long press on "world" selects the word; copy puts it on the clipboard.
        selection.selectWordAt(at(view, "hello w"));
        SolutionFixture.draw(view);
        assertEquals("world", SelectPopup.joinLines(popup.contentView.textBuilders).trim());
        popup.contentView.findViewById(ViewIds.ytkubb_btn_copy_to_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) AppHost.context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("world", clipboard.getText().toString().trim());

        // Highlight "world".
        SolutionFixture.draw(view);
        selection.selectWordAt(at(view, "hello w"));
        SolutionFixture.draw(view);
        popup.contentView.rightButton.performClick();
        List<HighlightArea> areas = selection.highlightAreas.getHighlightAreaList();
        assertEquals(1, areas.size());
        // The highlight is painted over the text in its colour.
        assertTrue(tintedPixels(view) > 0);

        // Select "hello", drag its end into "world" and highlight: the two merge into one.
        selection.selectWordAt(at(view, "he"));
        Paint paint = new Paint();
        paint.setTextSize(view.getTextSize());
        selection.onDragStart(paint.measureText("hello wo") + 1, 5);
        SolutionFixture.draw(view);
        popup.contentView.rightButton.performClick();
        assertEquals(1, areas.size());
        assertTrue(areas.get(0).contain(at(view, "h")));
        assertTrue(areas.get(0).contain(at(view, "hello worl")));

        // A tap on the highlight offers its colours; delete removes it.
        selection.showHighlight(0);
        assertEquals(UbbSelectHandler.SelectHandlerState.HIGH_LIGHT, popup.state);
        popup.contentView.findViewById(ViewIds.ytkubb_btn_delete).performClick();
        assertTrue(areas.isEmpty());
    }
}
