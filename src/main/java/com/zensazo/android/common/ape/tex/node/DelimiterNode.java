package com.zensazo.android.common.ape.tex.node;

/**
 * \left or \right with its delimiter, e.g. "\left\{" or "\right.". Children: the \left or \right
 * token, then the delimiter token.
 */
public class DelimiterNode extends RuleNode {

    private String part(int index) {
        GrammarTreeNode child = getChild(index);
        return child == null ? "" : child.toLatex();
    }

    /** \right with the empty delimiter ".". */
    public boolean isRightEmptyDelimiter() {
        return "\\right".equals(part(0)) && ".".equals(part(1));
    }

    /** \left with a left brace. */
    public boolean isLeftBraceDelimiter() {
        return "\\left".equals(part(0)) && ("\\{".equals(part(1)) || "\\lbrace".equals(part(1)));
    }

    /** Turns the delimiter into the empty one, keeping the \left or \right. */
    public void toBeEmpty() {
        TerminalNode empty = new TerminalNode();
        empty.setSymbol(".");
        empty.setType(9);
        setChild(empty, 1);
    }
}
