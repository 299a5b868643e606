package com.zensazo.android.common.ape.tex.node;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree TexParser builds from a formula: a token (TerminalNode) or a rule that joined
 * nodes (RuleNode). type is the token type or the rule's result type.
 */
public abstract class GrammarTreeNode {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The formula this node stands for, as TeX. */
    public abstract String toLatex();

    /**
     * Deletes the last thing typed: returns the node that stands in place of this one afterwards,
     * or null when nothing of it is left. A node deletes itself as a whole unless it says else.
     */
    public GrammarTreeNode backspace() {
        return null;
    }

    /**
     * The formulas written side by side in this one (the rows of an aligned group), or this node
     * alone; null when it cannot be split.
     */
    public List<GrammarTreeNode> extractParallelFormulas() {
        List<GrammarTreeNode> formulas = new ArrayList<>();
        formulas.add(this);
        return formulas;
    }

    @Override
    public String toString() {
        return toLatex();
    }
}
