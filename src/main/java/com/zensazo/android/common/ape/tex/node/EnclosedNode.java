/*
 * Wraps child 1: backspace edits child 1 and removes this node once child 1 is gone, and parallel
 * formulas come only from child 1.
 */
package com.zensazo.android.common.ape.tex.node;

import java.util.List;

public class EnclosedNode extends RuleNode {
    @Override
    public GrammarTreeNode backspace(){
        GrammarTreeNode ret = getChild(1).backspace();
        setChild(ret, 1);
        if(ret != null){
            return this;
        }
        return null;
    }

    @Override
    public List<GrammarTreeNode> extractParallelFormulas(){
        return getChild(1).extractParallelFormulas();
    }
}
