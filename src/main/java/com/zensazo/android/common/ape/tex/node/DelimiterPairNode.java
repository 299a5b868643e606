/*
 * The first backspace only empties the right delimiter, and a second one deletes the whole pair by
 * returning null.
 */
package com.zensazo.android.common.ape.tex.node;

public class DelimiterPairNode extends RuleNode {
    @Override
    public GrammarTreeNode backspace(){
        DelimiterNode rightDel = (DelimiterNode) getChild(1);
        if(rightDel.isRightEmptyDelimiter()){
            return null;
        }else{
            rightDel.toBeEmpty();
            return this;
        }
    }
}
