/*
 * Deleted whole on backspace like any independent cluster, but its parallel formulas come from
 * child 1.
 */
package com.zensazo.android.common.ape.tex.node;

import java.util.List;

public class ArrangementNode extends IndependentClusterNode {
    @Override
    public List<GrammarTreeNode> extractParallelFormulas(){
        return getChild(1).extractParallelFormulas();
    }
}
