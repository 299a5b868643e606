/*
 * Screen for changing the nickname, limited to once every 30 days. On open, it shows the current
 * nickname cut to 8 characters and describes the limit along with the last change time. If that
 * change is under 30 days old by server time, editing and the finish button are disabled.
 * Finishing goes through submitNick, which skips the request when nothing changed, validates the
 * name, rejects forbidden words, and otherwise runs NickSaveCallback.
 */
package com.vallenix.android.t.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.ui.input.RichInputCell;
import com.vallenix.android.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.InputValidator;
import unnamed.ListDividerThemePlugin;
import unnamed.NickEditClickListener;
import unnamed.NickSaveCallback;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewId;

public class NickEditActivity extends BaseActivity {

    @ViewId(R.id.input_nick)
    private RichInputCell nickInput;
    @ViewId(R.id.text_finish)
    private TextView finishView;

    public static void submitNick(NickEditActivity activity) {
        String nickName = activity.nickInput.getInputText();
        // An unchanged name closes the screen with no validation or request.
        if (nickName.equals(UserSession.getInstance().getUserInfo().getNickname())) {
            activity.finish();
            return;
        }
        if (!InputValidator.validateName(activity, nickName)) {
            return;
        }

        // The forbidden-word check runs only after validateName accepts the name.
        if (AppHelper.getInstance().containsForbiddenWord(nickName)) {
            CommonUtils4.showToastResStyled(R.string.tip_nick_forbidden, false);
        } else {
            new NickSaveCallback(activity, nickName).call(activity);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.profile_activity_nick_edit;
    }

    @Override
    public final int getBackgroundResId() {
        return R.color.ytkui_bg_window;
    }

    @Override
    public final void onSent() {
        super.onSent();
        // Re-applies the themed background and text color to the finish button after the base
        // onSent.
        ListDividerThemePlugin.getInstance2().setBackground2(finishView, R.drawable.selector_bg_btn);
        ListDividerThemePlugin.getInstance2().setTextColor(finishView, R.color.text_btn);
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        UserInfo info = UserSession.getInstance().getUserInfo();
        String nickName = info.getNickname();
        // Only the first 8 characters are prefilled. A 10-character name shows its first 8.
        if (nickName.length() > 8) {
            nickInput.setInputText(nickName.substring(0, 8));
        } else {
            nickInput.setInputText(nickName);
        }

        String descTip = "30天之内只能修改一次。";
        long time = info.getNicknameUpdatedTime();
        // A time of 0 or less adds no date line and never locks editing.
        if (time > 0) {
            descTip = StringUtils.newBuilder(descTip, "\n上次修改昵称时间为").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(time)).toString()).toString();
            // Whole days elapsed, using integer division. A change 29.9 days ago gives 29, which
            // is under 30, so the field is disabled and the finish button hidden.
            if ((UniMemStore.getInstance().getServerTime() - time) / 1000 / 3600 / 24 < 30) {
                nickInput.getInputView().setEnabled(false);
                nickInput.getSectionDividerView().setVisibility(View.GONE);
                finishView.setVisibility(View.GONE);
            }
        }
        TextView descView = nickInput.getDescView();
        descView.setVisibility(View.VISIBLE);
        descView.setText(descTip);

        finishView.setOnClickListener(new NickEditClickListener(this));
    }
}
