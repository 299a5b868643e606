/*
 * Builds an alert dialog from texts supplied by overridable getters, and hides any view whose text
 * is null. onBindDialog fills the title and description, then hides one button and the middle
 * divider when a button text is null. applyTheme repeats the same null checks on the button texts,
 * so it picks the same full-width or left/right button backgrounds. A click is not handled here:
 * onButtonClicked sends a local broadcast with the dialog class name, a stored handler hash and
 * the arguments, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.theme.ThemePlugin;

public class AlertDialogFragment extends BaseDialogFragment2 {
    @ViewId(resName = "ytkfdialog_container")
    private View container;
    @ViewId(resName = "ytkfdialog_title")
    private TextView title;
    @ViewId(resName = "ytkfdialog_desc")
    private TextView desc;
    @ViewId(resName = "divider_top")
    private View dividerTop;
    @ViewId(resName = "divider_middle")
    private View dividerMiddle;
    @ViewId(resName = "btn_negative")
    private TextView btnNegative;
    @ViewId(resName = "btn_positive")
    private TextView btnPositive;

    @Override
    public final int getLayoutRes() {
        return R.layout.ytkfdialog_alert;
    }

    @Override
    public void onBindDialog(Dialog dialog) {
        // The four texts are read once per bind. The base getTitle and getDesc return null, so a
        // subclass that does not override them shows neither a title nor a description.
        String title = getTitle();
        String desc = getDesc();
        String negativeText = getNegativeText();
        String positiveText = getPositiveText();
        if (title != null) {
            this.title.setText(title);
        } else {
            this.title.setVisibility(View.GONE);
        }
        if (desc != null) {
            // A size of 0, which is the base default, selects the text_13 dimension resource. Any
            // other value is used as raw pixels, so 42 gives 42px whatever the screen density.
            int textSize = getDescTextSize();
            if (textSize == 0) {
                DensityUtils.setTextSizeFromRes(this.desc, R.dimen.text_13);
            } else {
                this.desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            this.desc.setText(desc);
            // The gravity defaults to Gravity.LEFT unless getDescGravity is overridden.
            this.desc.setGravity(getDescGravity());
        } else {
            this.desc.setVisibility(View.GONE);
        }
        // 设置某个按钮的显示
        if (negativeText == null) {
            btnPositive.setVisibility(View.GONE); // 隐藏确定按钮
            dividerMiddle.setVisibility(View.GONE); // 整个框的中间竖线隐藏
            // With the positive button gone, the negative button takes the full-width selector.
            // applyTheme chooses the same background for the same null text, so a later theme pass
            // does not undo it.
            ThemePlugin.getInstance().setBackground2(btnNegative, R.drawable.ytkui_selector_common_dialog_btn);
        }
        // If both texts are null, both buttons end up hidden.
        if (positiveText == null) {
            btnNegative.setVisibility(View.GONE);
            dividerMiddle.setVisibility(View.GONE);
            ThemePlugin.getInstance().setBackground2(btnPositive, R.drawable.ytkui_selector_common_dialog_btn);
        }
    }

    public String getDesc() {
        return null;
    }

    public String getTitle() {
        return null;
    }


    @Override
    public void onButtonClicked() {
        // 默认的按钮事件是发送广播给 BroadcastReceiver 执行按钮事件
        int hash = arguments.getInt("broadcast_handler_hash");
        // The hash read from the arguments is sent back in the intent, next to the concrete class
        // name, so a receiver can match the click to one dialog type and one handler.
        Class<?> clazz = getClass();
        Intent intent = new Intent("DIALOG_BUTTON_CLICKED");
        intent.putExtra("DIALOG_CLASS", clazz.getName());
        intent.putExtra("broadcast_handler_hash", hash);
        intent.putExtra("args", arguments);
        LocalBroadcast localBroadcast = LocalBroadcast.getInstance(MainThreadUtils.getAppContext());
        // sendPending runs only when sendBroadcast reports true. The dialog is dismissed in either
        // case.
        if (localBroadcast.sendBroadcast(intent)) {
            localBroadcast.sendPending();
        }
        dismissDialog(false, false);
    }

    @Override
    public final void applyTheme() {
        // All colors and backgrounds go through ThemePlugin. The description color and the
        // negative button's text color come from overridable getters, so subclasses can recolor
        // them without overriding this final method.
        ThemePlugin.getInstance().setBackground2(container, R.drawable.ytkfdialog_shape_common_bg_noborder);
        ThemePlugin.getInstance().setTextColor(title, R.color.ytkfdialog_text_00);
        ThemePlugin.getInstance().setTextColor(desc, getDescTextColorRes());
        ThemePlugin.getInstance().setBackground(dividerTop, R.color.ytkui_div_common_dialog_btn);
        ThemePlugin.getInstance().setBackground(dividerMiddle, R.color.ytkui_div_common_dialog_btn);
        // A null button text selects the full-width selector. Otherwise the negative button uses
        // the left-half shape and the positive button the right-half shape.
        if (getNegativeText() == null) {
            ThemePlugin.getInstance().setBackground2(btnNegative, R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            ThemePlugin.getInstance().setBackground2(btnNegative, R.drawable.ytkui_selector_common_dialog_btn_left);
        }
        ThemePlugin.getInstance().setTextColor(btnNegative, getNegativeTextColorRes());
        if (getPositiveText() == null) {
            ThemePlugin.getInstance().setBackground2(btnPositive, R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            ThemePlugin.getInstance().setBackground2(btnPositive, R.drawable.ytkui_selector_common_dialog_btn_right);
        }
        ThemePlugin.getInstance().setTextColor(btnPositive, R.color.ytkui_selector_text_common_dialog_btn);
    }

    /**
     * The value 0 tells onBindDialog to use the default dimension resource rather than a pixel
     * size.
     */
    public int getDescTextSize() {
        return 0;
    }

    public int getDescGravity() {
        return Gravity.LEFT;
    }

    public int getDescTextColorRes() {
        return R.color.ytkfdialog_text_00;
    }

    public int getNegativeTextColorRes() {
        return R.color.ytkui_selector_text_common_dialog_btn;
    }
}
