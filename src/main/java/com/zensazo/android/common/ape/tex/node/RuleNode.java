/*
 * Base for grammar nodes made of an ordered list of children. Subclasses address children by
 * position and replace them in place during backspace. By default the LaTeX output is the
 * children's output joined with no separator.
 */
package com.zensazo.android.common.ape.tex.node;

import java.util.List;

import unnamed.StringUtils;

public abstract class RuleNode extends GrammarTreeNode {
    private List<GrammarTreeNode> children;

    @Override
    public String toLatex() {
        String ret = "";
        for (GrammarTreeNode child: this.children) {
            // No separator is added, so children rendering "a" and "b" give "ab".
            ret = StringUtils.builderOf(ret).append(child.toLatex()).toString();
        }
        return ret;
    }

    public GrammarTreeNode getChild(int pos){
        return this.children.get(pos);
    }

    public List<GrammarTreeNode> getChildren(){
        return this.children;
    }

    public void setChild(GrammarTreeNode child, int pos){
        this.children.set(pos, child);
    }

    public void setChildren(List<GrammarTreeNode> children) {
        // The list is kept as given rather than copied, so setChild writes into the caller's list.
        // This must be called before any other method, because children is null until then.
        this.children = children;
    }
}
