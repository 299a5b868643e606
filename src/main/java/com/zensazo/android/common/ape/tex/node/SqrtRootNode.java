package com.zensazo.android.common.ape.tex.node;

/**
 * Renders two children around \of, for example "3 \of x" when they render "3" and "x".
 */
public class SqrtRootNode extends IndependentClusterNode {
    @Override
    public String toLatex(){
        return getChild(0).toLatex() + " \\of " + getChild(1).toLatex();
    }
}
