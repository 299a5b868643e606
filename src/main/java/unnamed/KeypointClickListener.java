/*
 * Click listener that reloads the keypoint activity's question types, then its pick items.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.KeypointQuestionsActivity;

public final class KeypointClickListener implements View.OnClickListener {
    public final KeypointQuestionsActivity activity;
    /**
     * Instantiates a new keypoint click listener.
     *
     * @param activity the activity
     */
    public KeypointClickListener(KeypointQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Question types are loaded before pick items; this order is kept on every click.
        this.activity.loadQuestionTypes();
        this.activity.loadPickItems();
    }
}
