/*
 * Lays out UniUbbView at a fixed width under native graphics and checks the renderables it builds,
 * and how formula blanks and solution sections render on the solution screen. laidOut is the
 * shared path, which UbbSelectTest also calls: it sets and refreshes the markup, measures at an
 * exact width with unbounded height, lays out at the measured height and draws once into a bitmap
 * so that work done while drawing runs. Tests that wait on formula rendering keep settling the
 * looper until a condition holds or time runs out, instead of settling just once.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.SolutionSectionTextView;
import com.vallenix.android.t.ui.question.SolutionSectionUbbView;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ubb.renderer.FFormulaScript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.HomeworkEndpoints;
import unnamed.FormulaBitmapCache;
import unnamed.QuestionFragment2;
import unnamed.RenderHelper;
import unnamed.StyledText;
import unnamed.TextLineRenderer;
import unnamed.BlockLayoutGroup;
import unnamed.BaseUbbRenderable;
import unnamed.BitmapRenderable;
import unnamed.UbbTouchHandler;

/**
 * Jobs 7 and 9, on screen: a question's UBB is laid out into lines that fit the view, with its
 * blank's input view placed over the line, its [tex] formulas rendered into pictures, its labels
 * drawn on their images and its [color] text coloured; on a solution page, a formula blank shows
 * its answer's formula, and the answer, 来源 and 解析 show at the question's text size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UbbViewTest {

    static UniUbbView laidOut(String ubb, int width) {
        UniUbbView view = new UniUbbView(AppHost.context(), null);
        view.setUbbAndRefresh(ubb);
        // The exact width forces wrapping at that width; the UNSPECIFIED height lets the view
        // report the full height its lines need.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        // Math.max(1, …) is needed because Bitmap.createBitmap rejects a height of 0, which a view
        // with no content would measure.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return view;
    }

    @Test
    public void textWrapsIntoLinesAndBlanksAreShown() {
        StringBuilder words = new StringBuilder("[p]");
        // Thirty words, word0 to word29, each followed by a space, far too wide for one 400-pixel
        // line.
        for (int i = 0; i < 30; i++) {
            words.append("word").append(i).append(' ');
        }
        words.append("[input=type:blank,size:4][/input][/p]");
        UniUbbView view = laidOut(words.toString(), 400);
        List<BlockLayoutGroup> lines = view.getPaper(0).getParagraph().lines;
        assertTrue(lines.size() > 1);
        // No word is cut: every line ends after a whole word.
        for (BlockLayoutGroup line : lines) {
            // One pixel of slack allows for rounding in the measured widths.
            assertTrue(line.getRenderer().width <= 400 + 1);
        }
        TextLineRenderer firstRun = (TextLineRenderer) lines.get(0).children.get(0);
        // The run's text is a slice of a shared char array, running from start up to but not
        // including end.
        String firstLine = new String(firstRun.text.chars, firstRun.text.start, firstRun.text.end - firstRun.text.start);
        // Passing the line as the message shows it when the match fails.
        assertTrue(firstLine, firstLine.trim().matches("(word\\d+ ?)+"));
        assertEquals(1, view.getBlankList().size());
        // The single blank is registered with the view, and layout has given it a bound.
        assertTrue(view.getBlankList().get(0).getBound() != null);
    }

    @Test
    public void formulasAreRenderedIntoPictures() {
        // "x^2" as the server stand-in sends it: its UTF-8 bytes XOR 0x5A, in Base64.
        String encoded = java.util.Base64.getEncoder().encodeToString(xor("x^2"));
        UniUbbView view = laidOut("[p]面积是[tex=1x2]" + encoded + "[/tex][/p]", 400);
        List<UniUbbView> views = new ArrayList<>();
        views.add(view);
        // RenderHelper renders the views' formulas in the background. The cache key combines the
        // encoded body with the view's text size cut to an int, so the lookup must use that same
        // size.
        new RenderHelper().render(views);
        // Polls for up to five seconds, settling the looper on each turn, until the shared
        // FormulaBitmapCache holds the picture.
        long end = System.currentTimeMillis() + 5000;
        String key = RenderHelper.getCacheKey(encoded, (int) view.getTextSize());
        while (!FormulaBitmapCache.getInstance().contains(key) && System.currentTimeMillis() < end) {
            AppHost.settle();
        }
        assertTrue(FormulaBitmapCache.getInstance().contains(key));
        // One [tex] tag gives one entry in the view's latex list.
        assertEquals(1, view.getLatexList().size());
    }

    @Test
    public void formulaBlankOnASolutionPageShowsItsFormula() {
        SolutionFixture.login("13800009071");
        SolutionFixture.pick(HomeworkEndpoints.FORMULA_BLANK);
        BaseSolutionActivity activity = (BaseSolutionActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        QuestionFragment2 page = SolutionFixture.currentQuestion(activity);
        // The touch handler's formulaItems holds the views for formula blanks; the first one
        // belongs to the only picked question.
        FFormulaScript blank = ((UbbTouchHandler) page.questionPanel.getUbbView().getUbbController()
                .findComponent(UbbTouchHandler.class)).formulaItems.get(0);
        // Drawing once lets the view place the blank and make it visible.
        SolutionFixture.draw(page.questionPanel.getUbbView());
        assertEquals(View.VISIBLE, blank.getVisibility());
        // settleUntil reports whether the condition came true; the first bitmap appears only after
        // the answer's formula has rendered.
        assertTrue(AppHost.settleUntil(() -> blank.bitmaps.get(0) != null));
    }

    @Test
    public void solutionTextsShowAtTheQuestionsTextSize() {
        SolutionFixture.login("13800009072");
        SolutionFixture.pick(SolutionFixture.Q1);
        QuestionFragment2 page = SolutionFixture.currentQuestion((BaseSolutionActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class)));
        // The question's text size is the reference that all three solution texts must match,
        // within half a pixel.
        float questionSize = page.questionPanel.getUbbView().getTextSize();
        TextView answerDesc = page.solutionView.findViewById(R.id.text_answer_desc);
        assertEquals(questionSize, answerDesc.getTextSize(), 0.5f);
        // 来源 in a text section, 解析 in a UBB section, whose formulas are rendered at its size.
        assertEquals(questionSize, AppHost.first(page.solutionView, SolutionSectionTextView.class)
                .getContentView().getTextSize(), 0.5f);
        assertEquals(questionSize, AppHost.first(page.solutionView, SolutionSectionUbbView.class)
                .getContentView().getTextSize(), 0.5f);
    }

    @Test
    public void labelsDrawOnTheirImageAndColorTextIsColoured() {
        // Label 1 names no label image: a plain placeholder under the label's text.
        UniUbbView view = laidOut("[p][label=1]选做[/label][color=#ff0000]红字[/color][/p]", 400);
        // The runs of the first line: the label's picture comes first, then the red text.
        List<BaseUbbRenderable> runs = view.getPaper(0).getParagraph().lines.get(0).children;
        assertTrue(runs.get(0) instanceof BitmapRenderable);
        TextLineRenderer red = (TextLineRenderer) runs.get(1);
        assertEquals("红字", new String(red.text.chars, red.text.start, red.text.end - red.text.start));
        // #ff0000 is read as opaque red.
        assertEquals(0xffff0000, red.paint.getColor());
    }

    /**
     * Each UTF-8 byte is XORed with 0x5A; applying it twice gives back the original bytes.
     */
    private static byte[] xor(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 0x5A);
        }
        return bytes;
    }
}
