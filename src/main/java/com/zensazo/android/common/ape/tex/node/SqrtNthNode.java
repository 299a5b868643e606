/*
 * Renders its first two children separated by a space, and is deleted whole on backspace.
 */
package com.zensazo.android.common.ape.tex.node;

public class SqrtNthNode extends IndependentClusterNode {
    @Override
    public String toLatex(){
        return getChild(0).toLatex() + " " + getChild(1).toLatex();
    }
}
