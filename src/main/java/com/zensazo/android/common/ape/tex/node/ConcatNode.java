/*
 * Joins two children in sequence: LaTeX output separates them with a space, backspace trims the
 * second child, and parallel formulas come from both sides.
 */
package com.zensazo.android.common.ape.tex.node;

import java.util.List;

public class ConcatNode extends RuleNode {
    @Override
    public GrammarTreeNode backspace(){
        GrammarTreeNode newLastChild = getChild(1).backspace();
        setChild(newLastChild, 1);
        if(newLastChild == null){
            // Once the second child is gone, the first child takes this node's place, and the cast
            // requires it to be a RuleNode.
            RuleNode newSelf = (RuleNode) getChild(0);
            return newSelf;
        }
        return this;
    }

    @Override
    public List<GrammarTreeNode> extractParallelFormulas(){
        List<GrammarTreeNode> ret = getChild(0).extractParallelFormulas();
        // A null from child 0 makes the result null, while a null from child 1 just adds nothing;
        // child 0's list is extended in place.
        if(ret != null){
            List pf2 = getChild(1).extractParallelFormulas();
            if(pf2 != null){
                ret.addAll(pf2);
            }
        }
        return ret;
    }

    @Override
    public String toLatex() {
        return getChild(0).toLatex() + " " + getChild(1).toLatex();
    }
}
