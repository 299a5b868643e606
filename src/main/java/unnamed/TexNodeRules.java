/*
 * Static tables for a TeX expression parser: command-name lists for accents, fractions, delimiters
 * and matrices, a list of grammar rules, and a map that rewrites symbols to TeX commands. The
 * static block fills RULES once at class load. Each TexNodeRule records the node type it produces,
 * a list of accepted child types for each child position, optional flags, and the node class to
 * build. Types 102 to 107 are produced by some rules and appear only as children of other rules,
 * so they serve as intermediate steps toward type 101.
 */
package unnamed;

import com.zensazo.android.common.ape.tex.node.AlignmentNode;
import com.zensazo.android.common.ape.tex.node.ArrangementNode;
import com.zensazo.android.common.ape.tex.node.ConcatNode;
import com.zensazo.android.common.ape.tex.node.DelimiterNode;
import com.zensazo.android.common.ape.tex.node.DelimiterPairNode;
import com.zensazo.android.common.ape.tex.node.DelimiterSurroundedNode;
import com.zensazo.android.common.ape.tex.node.EnclosedNode;
import com.zensazo.android.common.ape.tex.node.IndependentClusterNode;
import com.zensazo.android.common.ape.tex.node.LineFeedNode;
import com.zensazo.android.common.ape.tex.node.SqrtNthNode;
import com.zensazo.android.common.ape.tex.node.SqrtRootNode;
import com.zensazo.android.common.ape.tex.node.SqrtSymbolNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TexNodeRules {

    public static final String[] ACCENT_COMMANDS = new String[]{"\\overline", "\\underline",
            "\\widehat", "\\widetilde", "\\overrightarrow", "\\overleftarrow",
            "\\overbrace", "\\underbrace", "\\text", "\\not"};

    public static String[] FRACTION_COMMANDS = new String[]{"\\frac", "\\dfrac", "\\tfrac"};

    /**
     * Mixes bare characters such as "|", "(", ")", "/" and "." with backslash commands, so an
     * entry may be a single non-letter character.
     */
    public static final String[] DELIMITER_COMMANDS = new String[]{"|", "\\vert", "\\|",
            "\\Vert", "\\{", "\\}", "\\langle", "\\rangle", "\\lfloor", "\\rfloor", "\\lceil",
            "\\rceil", "/", "\\backslash", "\\Uparrow", "\\uparrow", "\\Downarrow", "\\downarrow",
            "(", ")", "\\llcorner", "\\lrcorner", "\\ulcorner", "\\urcorner", "\\lbrace",
            "\\rbrace", "."};

    public static final String[] MATRIX_COMMANDS = new String[]{"\\eqalign", "\\matrix", "\\cases"};
    /**
     * Filled once by the static block. Every element added there is a TexNodeRule, but the list is
     * raw, so readers must cast.
     */
    public static ArrayList RULES = new ArrayList();
    /**
     * Maps an input symbol to the TeX text that replaces it. Most keys are single Unicode
     * characters, plus "\\dfrac", which is folded into "\\frac"; some values are two commands,
     * such as "\\not\\cong".
     */
    public static HashMap SYMBOL_REPLACEMENTS = new HashMap();

    /**
     * Only the 52 ASCII letters pass; digits, '\\' and non-ASCII letters such as 'é' return false.
     */
    public static boolean isAsciiLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    // Each rule: the resulting node type, the accepted token types at each position,
    // optional flags and the node class that gets built.
    static {
        TexNodeRule rule;

        rule = new TexNodeRule();
        rule.type = 101;
        // Position 0 accepts type 7 and position 1 accepts type 8. No position accepts 101, so
        // this rule builds a cluster from the two tokens alone, unlike the next rule, which puts a
        // 101 between them.
        rule.addChild(0, 7);
        rule.addChild(1, 8);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 7);
        rule.addChild(1, 101);
        rule.addChild(2, 8);
        rule.nodeClass = EnclosedNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 3);
        rule.addChild(1, 101);
        // This is the only rule given flags, so hasFlags() is true for it and false for every
        // other rule in RULES.
        rule.addFlag(4);
        rule.addFlag(3);
        rule.addFlag(8);
        rule.addFlag(1);
        rule.nodeClass = AlignmentNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        // Position 0 is itself a 101 result, so this rule extends an already built node with a
        // type-4 child on its right.
        rule.addChild(0, 101);
        rule.addChild(1, 4);
        rule.nodeClass = LineFeedNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 22);
        rule.addChild(1, 101);
        rule.nodeClass = ArrangementNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 15);
        // A second addChild call at position 0 appends to the same list, so position 0 accepts
        // either 15 or 17 and the rule still has only two positions.
        rule.addChild(0, 17);
        rule.addChild(1, 101);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 16);
        rule.addChild(1, 101);
        rule.addChild(2, 101);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        // Two adjacent 101 results merge into a single 101, so any sequence of built nodes can be
        // folded pairwise into one.
        rule.addChild(0, 101);
        rule.addChild(1, 101);
        rule.nodeClass = ConcatNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        // Produces type 102, which is consumed at position 0 of the SqrtNthNode rule below. Type
        // 17 is also accepted at position 0 of an IndependentClusterNode rule above.
        rule.type = 102;
        rule.addChild(0, 17);
        rule.addChild(1, 5);
        rule.nodeClass = SqrtSymbolNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        // Type 103 is built from a 102, a 101 and a 6, and is in turn consumed by the SqrtRootNode
        // rule that follows.
        rule.type = 103;
        rule.addChild(0, 102);
        rule.addChild(1, 101);
        rule.addChild(2, 6);
        rule.nodeClass = SqrtNthNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 103);
        rule.addChild(1, 101);
        rule.nodeClass = SqrtRootNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 101);
        rule.addChild(1, 13);
        // Position 1 accepts either 13 or 12 between two 101 results.
        rule.addChild(1, 12);
        rule.addChild(2, 101);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 101);
        rule.addChild(1, 14);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        // Types 104 and 105 are each a token followed by a 101. The rule after them joins 104, 101
        // and 105 into a 101.
        rule.type = 104;
        rule.addChild(0, 10);
        rule.addChild(1, 101);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 105;
        rule.addChild(0, 11);
        rule.addChild(1, 101);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 104);
        rule.addChild(1, 101);
        rule.addChild(2, 105);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        // Types 106 and 107 are built alike and both build DelimiterNode. Position 0 holds 18 for
        // 106 and 19 for 107; position 1 accepts 9 or 5 for 106, and 9 or 6 for 107.
        rule.type = 106;
        rule.addChild(0, 18);
        rule.addChild(1, 9);
        rule.addChild(1, 5);
        rule.nodeClass = DelimiterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 107;
        rule.addChild(0, 19);
        rule.addChild(1, 9);
        rule.addChild(1, 6);
        rule.nodeClass = DelimiterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 106);
        rule.addChild(1, 101);
        rule.addChild(2, 107);
        rule.nodeClass = DelimiterSurroundedNode.class;
        RULES.add(rule);

        // Uses the same opening and closing pair as the rule above but with nothing between them,
        // and builds a DelimiterPairNode instead.
        rule = new TexNodeRule();
        rule.type = 101;
        rule.addChild(0, 106);
        rule.addChild(1, 107);
        rule.nodeClass = DelimiterPairNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        // The only rule here with four positions: tokens 20 and 21 alternate with two 101 results.
        rule.addChild(0, 20);
        rule.addChild(1, 101);
        rule.addChild(2, 21);
        rule.addChild(3, 101);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        rule = new TexNodeRule();
        rule.type = 101;
        // All four calls target position 0, so this is a one-child rule whose single position
        // accepts 2, 9, 5 or 6.
        rule.addChild(0, 2);
        rule.addChild(0, 9);
        rule.addChild(0, 5);
        rule.addChild(0, 6);
        rule.nodeClass = IndependentClusterNode.class;
        RULES.add(rule);

        SYMBOL_REPLACEMENTS.put("\\dfrac", "\\frac");
        SYMBOL_REPLACEMENTS.put("↼", "\\leftharpoonup");
        SYMBOL_REPLACEMENTS.put("⇀", "\\rightharpoonup");
        SYMBOL_REPLACEMENTS.put("↽", "\\leftharpoondown");
        SYMBOL_REPLACEMENTS.put("⇁", "\\rightharpoondown");
        SYMBOL_REPLACEMENTS.put("⇌", "\\rightleftharpoons");
        SYMBOL_REPLACEMENTS.put("⇋", "\\leftrightharpoons");
        // Negated relations map to "\\not" followed by the base command, and "\\not" is also
        // listed in ACCENT_COMMANDS.
        SYMBOL_REPLACEMENTS.put("≇", "\\not\\cong");
        SYMBOL_REPLACEMENTS.put("≉", "\\not\\approx");
        SYMBOL_REPLACEMENTS.put("≰", "\\not\\leq");
        SYMBOL_REPLACEMENTS.put("≱", "\\not\\geq");
        SYMBOL_REPLACEMENTS.put("⌈", "\\lceil");
        SYMBOL_REPLACEMENTS.put("⌉", "\\rceil");
        SYMBOL_REPLACEMENTS.put("⌊", "\\lfloor");
        SYMBOL_REPLACEMENTS.put("⌋", "\\rfloor");
        SYMBOL_REPLACEMENTS.put("≄", "\\not\\simeq");
        SYMBOL_REPLACEMENTS.put("ℜ", "\\Re");
        SYMBOL_REPLACEMENTS.put("ℑ", "\\Im");
        SYMBOL_REPLACEMENTS.put("ℓ", "\\ell");
        SYMBOL_REPLACEMENTS.put("∐", "\\coprod");
    }

    /**
     * type is the node type produced. childRules is indexed by child position and holds a list of
     * accepted types for each position, or null at a position that was skipped.
     */
    public static final class TexNodeRule {
        public int type;
        public Class<?> nodeClass;
        public ArrayList childRules = new ArrayList();
        public ArrayList flags = new ArrayList();

        /**
         * On an empty rule, addChild(2, x) pads with two nulls and then appends [x], giving [null,
         * null, [x]]. A later addChild(0, y) finds null there and replaces it with [y], while a
         * repeat at an existing position appends to its list. Positions never shift, duplicate
         * types are not filtered, and this is returned for chaining.
         */
        public final TexNodeRule addChild(int position, int childRule) {
            if (this.childRules.size() > position) {
                if (this.childRules.get(position) == null) {
                    ArrayList childRuleList = new ArrayList();
                    childRuleList.add(childRule);
                    this.childRules.set(position, childRuleList);
                } else {
                    ((List) this.childRules.get(position)).add(childRule);
                }
            } else {
                while (this.childRules.size() < position) {
                    this.childRules.add(null);
                }

                ArrayList childRuleList = new ArrayList();
                childRuleList.add(childRule);
                this.childRules.add(childRuleList);
            }

            return this;
        }

        /**
         * Flags are stored in insertion order with duplicates kept; within this file only hasFlags
         * reads them.
         */
        public final TexNodeRule addFlag(int flag) {
            this.flags.add(flag);
            return this;
        }

        public final boolean hasFlags() {
            return this.flags.size() > 0;
        }
    }
}
