/*
 * Inserts a formula suggestion that the user picks from a list into the formula being typed in a
 * FormulaKeyboardDialog. The chosen text is parsed into a grammar node and merged into the last
 * node of the dialog's script. That slot is then marked pending and the script re-rendered.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;
import com.zensazo.android.common.ubb.renderer.FFormulaScript;

import java.util.ArrayList;
import java.util.Stack;

public final class FormulaSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final FormulaKeyboardDialog holder;

    public FormulaSuggestionClickListener(FormulaKeyboardDialog formulaKeyboardDialog) {
        this.holder = formulaKeyboardDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        FormulaKeyboardDialog formulaKeyboardDialog = this.holder;
        formulaKeyboardDialog.title = (String) formulaKeyboardDialog.adapter.getItem(i);
        FormulaKeyboardDialog formulaKeyboardDialog2 = this.holder;
        if (CommonUtils4.isNotEmpty(formulaKeyboardDialog2.title)) {
            FFormulaScript fFormulaScript = formulaKeyboardDialog2.script;
            String str = formulaKeyboardDialog2.title;
            // Only the last node of the script is edited, so the script must hold at least one
            // node; for three nodes the index is 2.
            int size = fFormulaScript.nodes.size() - 1;
            GrammarTreeNode grammarTreeNode = (GrammarTreeNode) fFormulaScript.nodes.get(size);
            if (grammarTreeNode == null) {
                fFormulaScript.nodes.set(size, TexParser.parse(str));
            } else {
                ArrayList nodes = fFormulaScript.nodes;
                GrammarTreeNode parse = TexParser.parse(str);
                Stack<GrammarTreeNode> stack = new Stack<>();
                // The existing node is pushed first and the new one on top, so reduction combines
                // them in typing order, and the bottom stack entry is kept as the merged node.
                stack.add(grammarTreeNode);
                stack.add(parse);
                TexParser.reduce(stack, TexNodeRules.RULES);
                nodes.set(size, (GrammarTreeNode) stack.get(0));
            }
            // The pending list is indexed like nodes and must be at least as long.
            fFormulaScript.pending.set(size, Boolean.TRUE);
            fFormulaScript.renderLatex(false);
            // The title is cleared once the suggestion has been inserted.
            formulaKeyboardDialog2.title = "";
        }
    }
}
