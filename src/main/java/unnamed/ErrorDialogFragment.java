package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shown when a page's data could not be loaded (DataLoaderCallback.getErrorFragmentClass): says
 * so, and its button closes the page, which has nothing to show.
 */
public class ErrorDialogFragment extends BaseDialogFragment3 {

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setMessage("加载失败，请检查网络后重试")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(true, false);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .create();
    }
}
