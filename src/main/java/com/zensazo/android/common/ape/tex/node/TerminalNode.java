package com.zensazo.android.common.ape.tex.node;

/**
 * One token of a formula: a character, a command such as \frac, or a brace.
 */
public class TerminalNode extends GrammarTreeNode {
    private String symbol;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toLatex() {
        return symbol == null ? "" : symbol;
    }
}
