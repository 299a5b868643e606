package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices in a dialog. The listener gives the choices (shown by their toString) and
 * hears when the list opens, which choice was picked, or that the dialog was cancelled.
 */
public class PickerDialog extends BaseDialogFragment2 {

    public abstract static class PickerListener<T> {
        protected abstract List<T> getItems();

        public void doOnOpen(PickerDialog dialog) {
        }

        public abstract void doOnSelected(PickerDialog dialog, int position, T item);

        public void doOnCancelled(PickerDialog dialog) {
        }
    }

    public PickerListener listener;
    public ArrayAdapter<Object> adapter;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        ListView listView = new ListView(requireActivity());
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1,
                new ArrayList<Object>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissInternal(false, false);
                if (listener != null) {
                    listener.doOnSelected(PickerDialog.this, position, adapter.getItem(position));
                }
            }
        });
        dialog.setContentView(listView);
        fillItems();
        return dialog;
    }

    @Override
    public void sendCancelBroadcast() {
        super.sendCancelBroadcast();
        if (listener != null) {
            listener.doOnCancelled(this);
        }
    }

    /** Shows the listener's choices (now, or when the dialog is made). Returns this dialog. */
    public PickerDialog setListener(PickerListener listener) {
        this.listener = listener;
        fillItems();
        if (listener != null) {
            listener.doOnOpen(this);
        }
        return this;
    }

    public PickerDialog show(PickerListener listener) {
        return setListener(listener);
    }

    private void fillItems() {
        if (adapter == null || listener == null) {
            return;
        }
        adapter.clear();
        List<?> items = listener.getItems();
        if (items != null) {
            adapter.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }
}
