/*
 * Keypoint tree fragment with a bottom bar that shows how many items DraftStore has selected.
 * Tapping the bar opens the homework preview only when at least one item is selected. Tapping a
 * keypoint's practice action opens KeypointQuestionsActivity for a result. Both paths log the
 * click under "UniTree" or "Revision", depending on isSync. Both pass on the "from" value from the
 * fragment's arguments.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.vallenix.android.t.activity.homework.BaseKeypointTreeFragment;
import com.vallenix.android.t.activity.homework.KeypointQuestionsActivity;
import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.t.ui.SelectedCountBottomView;
import com.vallenix.android.t.ui.homework.OutlineKeypointTreeAdapterItem;
import com.vallenix.android.t.util.ActivityUtils;
import com.zensazo.android.common.data.BaseData;

public class KeypointSelectFragment extends BaseKeypointTreeFragment implements Pausable {
    public static final int DEFAULT_SOURCE;
    public SelectedCountBottomView selectedCountView;
    public SelectedCountBottomView.SelectedCountListener selectionListener;

    static {
        DEFAULT_SOURCE = 0;
    }

    public KeypointSelectFragment() {
        super();
        // The listener is built once in the constructor, so createBottomView attaches this same
        // instance to the bar.
        this.selectionListener = new SelectedCountBottomView.SelectedCountListener() {
            @Override
            public final void onSelectedCountClick() {
                // With nothing selected the tap does nothing, not even logging.
                if (DraftStore.getInstance().getSelectedCount() > 0) {
                    final KeypointSelectFragment fragment = KeypointSelectFragment.this;
                    FrogLogger2.getInstance().logClick(fragment.isSync() ? "UniTree" : "Revision", "selected");
                    // The "from" argument is forwarded unchanged to the preview screen.
                    final int from = fragment.arguments.getInt("from");
                    ActivityUtils.startHomeworkPreview(fragment.getActivity(), from);
                }
            }
        };
    }

    @Override
    public final void createBottomView() {
        // The bar is created and added to bottomLayout only on the first call, so repeated calls
        // never stack bars.
        if (this.selectedCountView == null) {
            this.selectedCountView = new SelectedCountBottomView(this.getActivity());
            this.bottomLayout.addView(this.selectedCountView);
            this.selectedCountView.setDelegate(this.selectionListener);
        }
        // This runs on every call, so calling createBottomView again refreshes the shown count
        // from DraftStore.
        if (this.selectedCountView != null) {
            this.selectedCountView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
        }
        // An item listener that is already set is kept; this one is installed only when none
        // exists.
        if (this.getItemListener() == null) {
            this.setItemListener(new OutlineKeypointTreeAdapterItem.KeypointActionListener() {
                @Override
                public final boolean canPractice(final boolean b) {
                    // Practice is offered for every keypoint, whatever the flag.
                    return true;
                }

                @Override
                public final void onPracticeClick(final Keypoint keypoint) {
                    final KeypointSelectFragment fragment = KeypointSelectFragment.this;
                    FrogLogger2.getInstance().logClick(fragment.isSync() ? "UniTree" : "Revision", "click");
                    final int from = fragment.arguments.getInt("from");
                    final ComponentActivity activity = fragment.getActivity();
                    final BaseData userSetting = fragment.userSetting;
                    final int keypointSource = fragment.getKeypointSource();
                    // The user setting and keypoint travel as JSON strings, along with the source
                    // and "from" ints.
                    final Intent intent = new Intent(activity, KeypointQuestionsActivity.class);
                    intent.putExtra("user_setting", userSetting.writeJson());
                    intent.putExtra("keypoint", keypoint.writeJson());
                    intent.putExtra("keypoint_src", keypointSource);
                    intent.putExtra("from", from);
                    // Request code 10 identifies this launch when the result returns to the
                    // activity.
                    activity.startActivityForResult(intent, 10);
                }
            });
        }
    }

    @Override
    public final int getSourceType() {
        return 2;
    }

    @Override
    public final int getViewMode() {
        return 1;
    }
}
