package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish page's list of close-time options in a dialog. The listener (OptionCallback) gives
 * the choices (shown by their toString) and hears when the list opens or that the dialog was
 * cancelled; a picked choice goes to EndTimeOptionClickListener.
 */
public class PickerDialog extends BaseDialogFragment2 {

    public abstract static class PickerListener<T> {
        protected abstract List<T> getItems();

        public void doOnOpen(PickerDialog dialog) {
        }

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
        listView.setOnItemClickListener(new EndTimeOptionClickListener(this));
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
