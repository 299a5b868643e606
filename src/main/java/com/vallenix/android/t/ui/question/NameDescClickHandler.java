/*
 * Opens a name/description dialog when a flow-layout item is picked. It serializes the picked
 * NameDesc to JSON and has the hosting activity's page delegate get or add a
 * NameDescDialogFragment with that JSON as its argument. Nothing happens while the panel has no
 * delegate.
 */
package com.vallenix.android.t.ui.question;

import android.os.Bundle;

import com.vallenix.android.t.data.preview.NameDesc;
import com.vallenix.android.t.ui.FlowLayout;

import unnamed.BaseFragment;
import unnamed.NameDescDialogFragment;
import unnamed.QuestionFragment2;

public final class NameDescClickHandler extends FlowLayout.ItemSelectListener {

    public final QuestionPanel panel;

    public NameDescClickHandler(QuestionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemSelected(Object item) {
        // Every selected item must be a NameDesc, or this cast throws.
        NameDesc nameDesc = (NameDesc) item;
        if (null != panel.delegate) {
            QuestionFragment2.PanelDelegate panelDelegate = (QuestionFragment2.PanelDelegate) panel.delegate;
            Bundle bundle = new Bundle();
            // The dialog gets the item only as JSON under the "name_desc" key.
            bundle.putString("name_desc", nameDesc.writeJson());
            BaseFragment fragment = panelDelegate.fragment;
            fragment.requireYtkActivity().pageDelegate.getOrAddFragmentWithArgs(NameDescDialogFragment.class, bundle);
        }
    }
}
