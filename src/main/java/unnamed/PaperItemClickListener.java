/*
 * Opens the questions screen for a tapped paper in the pick-paper list. It passes the paper as
 * JSON and the fragment's from argument; positions with no item do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.activity.homework.PaperQuestionsActivity;
import com.vallenix.android.t.data.homework.PaperItem;

public final class PaperItemClickListener implements AdapterView.OnItemClickListener {
    public final PickPaperFragment fragment;

    public PaperItemClickListener(PickPaperFragment pickPaperFragment) {
        this.fragment = pickPaperFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PaperItem paperItem = (PaperItem) this.fragment.adapter.getItem(i);
        if (paperItem != null) {
            FrogLogger2.getInstance().logClick("Paper", "view");
            // Bundle.getInt gives 0 when the from key is absent.
            int from = this.fragment.arguments.getInt("from");
            Context activity = this.fragment.getActivity();
            Intent intent = new Intent(activity, PaperQuestionsActivity.class);
            intent.putExtra("paper_item", paperItem.writeJson());
            intent.putExtra("from", from);
            activity.startActivity(intent);
        }
    }
}
