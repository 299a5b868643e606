package com.zensazo.android.common.ape.tex.node;

import java.util.ArrayList;
import java.util.List;

/**
 * Its parallel-formula list holds just child 1.
 */
public class AlignmentNode extends RuleNode {
    @Override
    public List<GrammarTreeNode> extractParallelFormulas(){
        ArrayList<GrammarTreeNode> ret = new ArrayList<GrammarTreeNode>();
        ret.add(getChild(1));
        return ret;
    }

    @Override
    public GrammarTreeNode backspace(){
        // Child 1 is replaced by the result. A null from it removes this whole node.
        GrammarTreeNode ret = getChild(1).backspace();
        setChild(ret, 1);
        if(ret != null){
            return this;
        }
        return null;
    }
}
