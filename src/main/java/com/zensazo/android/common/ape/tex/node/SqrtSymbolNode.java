package com.zensazo.android.common.ape.tex.node;

/**
 * Always renders the fixed LaTeX command \root, whatever its children, and is deleted whole on
 * backspace.
 */
public class SqrtSymbolNode extends IndependentClusterNode {
    @Override
    public String toLatex(){
        return "\\root";
    }
}
