package unnamed;

import android.os.Bundle;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.share.data.ShareInfo;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * A share-dialog delegate that opens its own dialog: show() adds a ShareDialogFragment titled with
 * getShareTitle() and makes this delegate the dialog's handler, so a tapped channel shares the
 * data provider's info through ShareKit (ShareDialogDelegate).
 */
public class BaseShareDelegate extends ShareDialogDelegate {

    public BaseShareDelegate(YtkActivity activity, IDataProvider<ShareInfo> dataProvider) {
        super(activity, dataProvider);
    }

    /**
     * Title shown above the targets; null leaves the layout's own title.
     */
    public String getShareTitle() {
        return null;
    }

    /**
     * No page name of its own, so the base handler logs no share clicks.
     */
    @Override
    public String getShareBaseName() {
        return null;
    }

    public void show() {
        Bundle args = new Bundle();
        args.putString(BaseDialogFragment.TITLE_KEY, getShareTitle());
        ShareDialogFragment dialog = getActivity().pageDelegate.getOrAddFragmentWithArgs(TitledShareDialog.class, args);
        // The handler is attached only when a dialog came back.
        if (dialog != null) {
            dialog.shareHandler = this;
        }
    }

    /**
     * The default share targets under the title passed in the arguments.
     */
    public static class TitledShareDialog extends ShareDialogFragment {
        @Override
        public String getShareTitle() {
            return getArguments() != null ? getArguments().getString(BaseDialogFragment.TITLE_KEY) : null;
        }
    }
}
