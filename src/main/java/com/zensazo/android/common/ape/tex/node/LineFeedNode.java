/*
 * Passes backspace and parallel formulas to child 0, so the line feed itself is not kept in the
 * backspace result.
 */
package com.zensazo.android.common.ape.tex.node;

import java.util.List;

public class LineFeedNode extends RuleNode {
    @Override
    public GrammarTreeNode backspace(){
        return getChild(0).backspace();
    }

    @Override
    public List<GrammarTreeNode> extractParallelFormulas(){
        return getChild(0).extractParallelFormulas();
    }
}
