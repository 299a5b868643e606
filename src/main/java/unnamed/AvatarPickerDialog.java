package unnamed;

import android.app.Dialog;
import android.view.View;

import com.vallenix.android.teacher.R;

/**
 * Asks where the new avatar comes from: the camera or the gallery. The choice goes to listener
 * (set by whoever shows the dialog), then the dialog closes; cancel just closes it.
 */
public final class AvatarPickerDialog extends BaseDialogFragment2 {

    public UserInfoNotifier.Listener listener;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_avatar_picker;
    }

    @Override
    public final void onBindDialog(Dialog dialog) {
        dialog.findViewById(R.id.btn_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrogLogger2.getInstance().logClick("UserInfo", "takePicture");
                if (listener != null) {
                    listener.onTakePicture(requireActivity());
                }
                dismissDialog(true, false);
            }
        });
        dialog.findViewById(R.id.btn_choose_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrogLogger2.getInstance().logClick("UserInfo", "choosePicture");
                if (listener != null) {
                    listener.onChoosePicture(requireActivity());
                }
                dismissDialog(true, false);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(true, false);
            }
        });
    }
}
