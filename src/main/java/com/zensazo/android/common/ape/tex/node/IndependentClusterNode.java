/*
 * Backspace deletes such a node whole by returning null, instead of editing its children.
 */
package com.zensazo.android.common.ape.tex.node;

public class IndependentClusterNode extends RuleNode {
    @Override
    public GrammarTreeNode backspace(){
        return null;
    }
}
