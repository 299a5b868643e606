package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A rationale dialog's content, carried in the dialog fragment's arguments: its message, its two
 * buttons' texts and the request that the positive button makes.
 */
public final class PermissionRequest {

    public int positiveButton;
    public int negativeButton;
    public String rationaleMsg;
    public int requestCode;
    public String[] permissions;

    public PermissionRequest(Bundle bundle) {
        positiveButton = bundle.getInt("positiveButton");
        negativeButton = bundle.getInt("negativeButton");
        rationaleMsg = bundle.getString("rationaleMsg");
        requestCode = bundle.getInt("requestCode");
        permissions = bundle.getStringArray("permissions");
    }

    public Dialog createDialog(Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMsg)
                .create();
    }
}
