/*
 * Holds a body between two delimiters (children 0 and 2). Backspace first empties a right
 * delimiter that is not yet empty, and only after that deletes from the body. When the body is
 * gone, this node collapses into a DelimiterPairNode holding just the two delimiters.
 */
package com.zensazo.android.common.ape.tex.node;

import java.util.ArrayList;
import java.util.List;

public class DelimiterSurroundedNode extends RuleNode {
    @Override
    public GrammarTreeNode backspace(){
        DelimiterNode rightDel = (DelimiterNode) getChild(2);
        if(rightDel.isRightEmptyDelimiter()){
            GrammarTreeNode newBodyNode = getChild(1).backspace();
            setChild(newBodyNode, 1);
            if(newBodyNode == null){
                // body is gone: keep only the two delimiters
                DelimiterPairNode newSelf = new DelimiterPairNode();
                ArrayList<GrammarTreeNode> children = new ArrayList<GrammarTreeNode>();
                children.add(getChild(0));
                // This is the already-emptied right delimiter, so the next backspace on the new
                // pair removes the pair entirely.
                children.add(getChild(2));
                newSelf.setChildren(children);
                newSelf.setType(101);
                return newSelf;
            }
        }else{
            ((DelimiterNode) getChild(2)).toBeEmpty();
        }

        return this;
    }

    @Override
    public List<GrammarTreeNode> extractParallelFormulas(){
        DelimiterNode leftDel = (DelimiterNode) getChild(0);
        DelimiterNode rightDel = (DelimiterNode) getChild(2);
        // Parallel formulas come through only for a left brace with an empty right delimiter; any
        // other pair returns null, which a ConcatNode above passes on as null.
        if(leftDel.isLeftBraceDelimiter() && rightDel.isRightEmptyDelimiter()){
            return getChild(1).extractParallelFormulas();
        }else {
            return null;
        }
    }
}
