package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.TexParser;

/**
 * Job 9, the formula keyboard's rules: its input is tokenized and reduced into one tree, backspace
 * takes the last part away, and the lines go back out as one aligned formula.
 */
@RunWith(RobolectricTestRunner.class)
public class TexParseTest {

    @Test
    public void formulasParseAndBackspace() {
        GrammarTreeNode fraction = TexParser.parse("\\frac{a}{b}");
        assertNotNull(fraction);
        assertEquals("\\frac{a}{b}", fraction.toLatex().replace(" ", ""));
        // A fraction goes as a whole.
        assertNull(fraction.backspace());

        GrammarTreeNode sum = TexParser.parse("x+1");
        assertNotNull(sum);
        GrammarTreeNode shorter = sum.backspace();
        assertEquals("x+", shorter.toLatex().replace(" ", ""));
        // Inside braces the shortened sum stays in place.
        assertEquals("{x+}", TexParser.parse("{x+1}").backspace().toLatex().replace(" ", ""));
        assertEquals("{&x+}", TexParser.parse("{&x+1}").backspace().toLatex().replace(" ", ""));
        // Unbalanced input gives no tree.
        assertNull(TexParser.parse("{x"));

        List<GrammarTreeNode> lines = new ArrayList<>();
        lines.add(TexParser.parse("x=1"));
        lines.add(TexParser.parse("y=2"));
        assertEquals("\\left\\{\\eqalign{&x=1\\cr&y=2}\\right.", TexParser.toLatex2(lines).replace(" ", ""));
    }
}
