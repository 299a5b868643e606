/*
 * Opens the formula script's keyboard on click, unless the script is a solution or right-aligned.
 */
package unnamed;

import android.view.View;

import com.zensazo.android.common.ubb.renderer.FFormulaScript;

public final class FormulaScriptClickListener implements View.OnClickListener {
    public final FFormulaScript script;

    public FormulaScriptClickListener(FFormulaScript script) {
        this.script = script;
    }

    @Override
    public final void onClick(View v) {
        if (script.solution || script.rightAligned) {
            return;
        }
        if (script.scriptKeyboard != null) {
            // Assigns this script to the keyboard before show(); with no keyboard the click does
            // nothing.
            script.scriptKeyboard.script = script;
            script.scriptKeyboard.show();
        }
    }
}
