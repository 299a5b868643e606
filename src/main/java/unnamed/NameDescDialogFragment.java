/*
 * Shows a translucent, cancelable dialog with a name and a description decoded from the JSON
 * string stored under the name_desc argument. createDialog inflates the layout, binds the @ViewId
 * fields through AppHelper.injectView and fills the two text views. onSent applies the theme
 * background and text colours to those same views, so it needs the fields that createDialog binds.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.data.preview.NameDesc;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

public class NameDescDialogFragment extends BaseDialogFragment3 {
    public static final int REQUEST_CODE;
    public Dialog dialog;
    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.text_desc)
    private TextView textDesc;
    @ViewId(R.id.text_name)
    private TextView textName;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public final Dialog createDialog(Bundle bundle) {
        this.dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_name_desc_dialog, null);
        // Injection must run before the text views are used below and before onSent, or textName,
        // textDesc and containerBg stay null.
        AppHelper.injectView(this, inflate);
        this.dialog.setContentView(inflate);
        this.dialog.setCancelable(true);
        // A tap on the root container dismisses the dialog, in addition to the back key that
        // setCancelable(true) allows.
        this.dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NameDescDialogFragment.this.dialog.dismiss();
            }
        });
        // Any exception while reading the argument, decoding the JSON or using the result is
        // logged, and the dialog is still returned with its text views as inflated.
        try {
            NameDesc nameDesc = JsonUtils.fromJson(getArguments().getString("name_desc"), NameDesc.class);
            this.textName.setText(nameDesc.getName());
            this.textDesc.setText(nameDesc.getDesc());
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }
        return this.dialog;
    }

    @Override
    public final void onSent() {
        ThemePlugin instance = ThemePlugin.getInstance();
        FragmentActivity activity = getActivity();
        // The background drawable is resolved for the current theme, so the dialog follows the
        // active theme each time this runs.
        this.containerBg.setBackgroundResource(ThemeUtils.getDrawableId(activity, instance.theme, R.drawable.ytkfdialog_shape_common_bg_noborder));
        ThemePlugin.getInstance().setTextColor(getActivity(), this.textName, R.color.text_keypoint_dialog_label);
        ThemePlugin.getInstance().setTextColor(getActivity(), this.textDesc, R.color.text_content);
    }
}
