/*
 * Calls requestLayout on its formula view, so a finished render can be posted to that view's
 * queue.
 */
package com.zensazo.android.common.ubb.renderer;

public final class LayoutRunnable implements Runnable
{
    public final FFormulaScript script;
    
    public LayoutRunnable(final FFormulaScript script) {
        super();
        this.script = script;
    }
    
    @Override
    public final void run() {
        this.script.requestLayout();
    }
}
