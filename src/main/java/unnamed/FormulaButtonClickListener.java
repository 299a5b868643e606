/*
 * Handles the formula keyboard's help, clear, new line and backspace buttons by editing the
 * dialog's FFormulaScript. The script keeps three parallel lists, nodes, bitmaps and pending, that
 * are grown and shrunk together so that one index describes one line. A null node marks an empty
 * line. After each edit renderLatex is called, with true only after a full clear.
 */
package unnamed;

import android.view.View;

import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;
import com.zensazo.android.common.ubb.renderer.FFormulaScript;

import java.util.ArrayList;
import java.util.Objects;

public final class FormulaButtonClickListener implements View.OnClickListener {
    public final FormulaKeyboardDialog presenter;

    public FormulaButtonClickListener(FormulaKeyboardDialog formulaKeyboardDialog) {
        this.presenter = formulaKeyboardDialog;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.help) {
            // Help only requires the configured delegate to be present
            CommonUtils4.showToastText(Objects.requireNonNull(FormulaKeyboardConfig.getInstance().delegate).getHelpText());
        } else if (view.getId() == R.id.clear) {
            FFormulaScript formulaScript = this.presenter.script;
            // Clearing leaves exactly one empty line, with a null node, no bitmap and not pending,
            // so the other buttons still find a last line to read.
            formulaScript.nodes.clear();
            formulaScript.bitmaps.clear();
            formulaScript.pending.clear();
            formulaScript.nodes.add(null);
            formulaScript.bitmaps.add(null);
            formulaScript.pending.add(Boolean.FALSE);
            formulaScript.renderLatex(true);
        } else if (view.getId() == R.id.new_line) {
            FFormulaScript formulaScript = this.presenter.script;
            ArrayList nodes = formulaScript.nodes;
            // Only start a new line when the last one is not empty
            if (nodes.get(nodes.size() - 1) != null) {
                formulaScript.nodes.add(null);
                formulaScript.bitmaps.add(null);
                formulaScript.pending.add(Boolean.FALSE);
                formulaScript.renderLatex(false);
            }
        } else if (view.getId() == R.id.backspace) {
            FFormulaScript formulaScript = this.presenter.script;
            // Only the last line is edited; for example, with three lines, index 2 is the one
            // changed.
            int last = formulaScript.nodes.size() - 1;
            GrammarTreeNode node = (GrammarTreeNode) formulaScript.nodes.get(last);
            if (node != null) {
                // A non-empty line has its node replaced by the result of backspace and is marked
                // pending.
                formulaScript.nodes.set(last, node.backspace());
                formulaScript.pending.set(last, Boolean.TRUE);
            } else if (last > 0) {
                formulaScript.nodes.remove(last);
                formulaScript.bitmaps.remove(last);
                formulaScript.pending.remove(last);
            }
            formulaScript.renderLatex(false);
        }
    }
}
