/*
 * Parses UBB markup through UniUbbView's own parseUbb and inspects the resulting model: the
 * paragraphs, their element lists, and the parser's blank and choice counters. The parse helper
 * makes a throwaway view, sets the markup and returns the HtmlTextParser, whose document lists one
 * Paragraph per paragraph. text() joins only the StyledText runs, so breaks, labels and other
 * non-text elements leave no trace in that string. The assertions pick elements by position, so
 * each tag in the input maps to a fixed index, and adding or dropping a run shifts every later
 * index.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.UniUbbView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import unnamed.BorderSpec;
import unnamed.ContentLink;
import unnamed.DefaultNode;
import unnamed.DependencyHolder;
import unnamed.FigureDependency;
import unnamed.HtmlTextParser;
import unnamed.Insets2;
import unnamed.ItemListContainer;
import unnamed.LabeledPoint;
import unnamed.Paragraph;
import unnamed.SimpleItem;
import unnamed.StyledText;
import unnamed.TaggedModel;

/**
 * Job 7, the rules: UBB text through the app's decoder, tag stack and parser into paragraphs of
 * styled text, line breaks, images, formulas, inputs and underlines.
 */
@RunWith(RobolectricTestRunner.class)
public class UbbParseTest {

    /** Parses through the view's own entry, the one its render() uses. */
    private static HtmlTextParser parse(String ubb) throws IOException {
        // A null AttributeSet is passed because the view is needed only to reach its parser, not
        // for layout.
        UniUbbView view = new UniUbbView(AppHost.context(), null);
        view.setUbb(ubb);
        return view.parseUbb();
    }

    private static String text(Paragraph paragraph) {
        StringBuilder text = new StringBuilder();
        // Only StyledText adds characters, which is why the [br] node and the label's name "A" are
        // missing from the joined strings the tests compare.
        for (DependencyHolder element : paragraph.elements) {
            if (element instanceof StyledText) {
                text.append(((StyledText) element).text);
            }
        }
        return text.toString();
    }

    @Test
    public void textStylesEntitiesAndBreaks() throws IOException {
        // Tracing the first paragraph: the two spaces after "a" collapse to one, giving "a ", and
        // "bold" becomes its own bold run. Then &lt;, &#65; and the unterminated &amp decode to
        // "<A&", [br] becomes a DefaultNode, and "x" follows.
        ItemListContainer document = parse("[p]a  [b]bold[/b]&lt;&#65;&amp[br]x[/p]bare [x]text").document;
        // One paragraph comes from the [p] block and one from the bare text after it.
        assertEquals(2, document.items.size());
        Paragraph first = document.items.get(0);
        assertEquals("a bold<A&x", text(first));
        StyledText bold = (StyledText) first.elements.get(1);
        assertEquals("bold", bold.text);
        assertTrue(bold.style.bold);
        assertFalse(((StyledText) first.elements.get(0)).style.bold);
        // Index 3 is the break, so the three decoded entities merged into the single run at index
        // 2.
        assertTrue(first.elements.get(3) instanceof DefaultNode);
        // Text outside [p] gets a paragraph of its own; an unknown tag stays as text.
        assertEquals("bare [x]text", text(document.items.get(1)));
    }

    @Test
    public void blocksAndInputs() throws IOException {
        HtmlTextParser parser = parse("[p=align:center][img=120x80]fig.png[/img][tex=1x2]Zg==[/tex]"
                + "[input=type:blank,size:3][/input][input=type:choice,size:8][/input][us=style:wavy]u[/us][/p]");
        Paragraph paragraph = parser.document.items.get(0);
        // align:center is stored as alignment 1.
        assertEquals(1, paragraph.alignment);
        List<DependencyHolder> elements = paragraph.elements;
        FigureDependency image = (FigureDependency) elements.get(0);
        assertEquals("fig.png", image.fileName);
        // In [img=120x80] the first number is the width and the second the height.
        assertEquals(120, image.width);
        assertEquals(80, image.height);
        LabeledPoint formula = (LabeledPoint) elements.get(1);
        assertEquals("Zg==", formula.label);
        // In [tex=1x2] the second number becomes offsetY, and the Base64 body is kept as given, as
        // the label.
        assertEquals(2.0f, formula.offsetY, 0f);
        Insets2 blank = (Insets2) elements.get(2);
        Insets2 choice = (Insets2) elements.get(3);
        // A blank is at least 6 wide; the kinds are counted apart.
        assertEquals(6, blank.right);
        // bottom records the input's kind, 0 for a blank and 1 for a choice; a choice's size of 8
        // is kept as its width.
        assertEquals(0, blank.bottom);
        assertEquals(8, choice.right);
        assertEquals(1, choice.bottom);
        assertEquals(1, parser.blankCount);
        assertEquals(1, parser.choiceCount);
        StyledText underlined = (StyledText) elements.get(4);
        // The wavy underline is not a style flag: it is stored as a BorderSpec in the run's
        // holder, and its first style is the text after "style:".
        BorderSpec border = (BorderSpec) underlined.holder.items.iterator().next();
        assertEquals("wavy", border.styles[0]);
    }

    @Test
    public void inlineStylesLinksLabelsAndIcons() throws IOException {
        Paragraph paragraph = parse("[p][i]it[/i][u]un[/u][em=ff0000]red[/em][color=blue]c[/color][size=20]s[/size]"
                + "[url=http://a.cn]site[/url][link=q:1]go[/link][label=2]A[/label][icon]x[/icon]y[icon]z[/icon][/p]")
                .document.items.get(0);
        List<DependencyHolder> elements = paragraph.elements;
        assertTrue(((StyledText) elements.get(0)).style.italic);
        assertTrue(((StyledText) elements.get(1)).style.underline);
        // The colour ff0000 is given without alpha and is stored as opaque, 0xffff0000.
        assertEquals(0xffff0000, (int) ((StyledText) elements.get(2)).style.color);
        // The url sits at index 5 because the [color] and [size] runs take indexes 3 and 4.
        TaggedModel url = (TaggedModel) elements.get(5);
        assertEquals("http://a.cn", url.label);
        assertEquals("site", url.text);
        StyledText link = (StyledText) elements.get(6);
        assertEquals("go", link.text);
        // A [link] target is stored as a ContentLink on the run's holder, while a [url] keeps its
        // target in the label.
        assertEquals("q:1", ((ContentLink) link.holder.items.iterator().next()).text);
        SimpleItem label = (SimpleItem) elements.get(7);
        // The number in [label=2] becomes count, and the tag's text becomes name.
        assertEquals(2, label.count);
        assertEquals("A", label.name);
        // [color] and [size] keep the text as it is; an icon's name is read as text.
        assertEquals("itunredcssitegoxyz", text(paragraph));
    }
}
