/*
 * Lets the user choose between two server hosts with a pair of mutually exclusive buttons, apply
 * that choice, and open a URL typed into a text field. The buttons' selected flags hold the
 * choice: selectHostButton writes them, and applyHostSelection reads the online button's flag to
 * decide which host set to switch to. onCreate sets the initial selection from the current API
 * host before it attaches any click listeners. The helpers are static and take the activity as a
 * parameter, so code outside the class can call them with a live instance.
 */
package com.vallenix.android.t.activity.portal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.network.host.HostSets;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import unnamed.ActionClickListener;
import unnamed.ApiConfig;
import unnamed.ClickHandler;
import unnamed.CommonUtils4;
import unnamed.GlobalScheduler;
import unnamed.Intrinsics;
import unnamed.SwitchClickListener;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.ViewClickHandler;
import unnamed.ViewId;

public final class ConfigureTestEnvironmentActivity extends BaseActivity{

    public static final int DEFAULT_VALUE = 0;

    @ViewId(R.id.btn_host_test)
    private TextView btnHostTest;
    @ViewId(R.id.btn_host_online)
    private TextView btnHostOnline;
    @ViewId(R.id.change_host_confirm)
    private TextView hostBtnConfirm;
    @ViewId(R.id.mock_activity_confirm)
    private TextView mockActivityConfirm;
    @ViewId(R.id.input_url)
    private EditText inputUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_configure_test_environment;
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // 当前是否是线上环境
        if (Intrinsics.areEqual(ApiConfig.getApeHost(), "api.host.example")) {
            TextView textView = btnHostOnline;
            if (textView != null) {
                textView.setSelected(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnHostOnline");
                throw null;
            }
        } else {
            TextView textView2 = btnHostTest;
            if (textView2 != null) {
                textView2.setSelected(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnHostTest");
                throw null;
            }
        }

        // Listeners are attached only after the initial selection, so a click can never run before
        // one button is marked as selected.
        View testBtn = btnHostTest;
        if (testBtn != null) {
            testBtn.setOnClickListener(new SwitchClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnHostTest");
            throw null;
        }

        final View tt = btnHostOnline;
        if (tt != null) {
            tt.setOnClickListener(new ViewClickHandler(this, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnHostOnline");
            throw null;
        }

        View conbtn = hostBtnConfirm;
        if (conbtn != null) {
            conbtn.setOnClickListener(new ClickHandler(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hostBtnConfirm");
            throw null;
        }

        if (mockActivityConfirm != null) {
            mockActivityConfirm.setOnClickListener(new ActionClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mockActivityConfirm");
            throw null;
        }
    }

    // 打开输入框中的链接
    public static void openInputUrl(ConfigureTestEnvironmentActivity activity) {
        EditText editText = activity.inputUrl;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputUrl");
            throw null;
        }
        // Empty input is ignored, and any non-empty text is passed to the router unchanged, with
        // no trimming or URL validation.
        String uri = editText.getText().toString();
        if (CommonUtils4.isNotEmpty(uri)) {
            ArrayList<String> listOf = new ArrayList<>();
            listOf.add(uri);
            UrlRouter.INSTANCE.openUrl(activity, uri);
        }
    }

    // 按当前选中的按钮切换服务器
    public static void applyHostSelection(ConfigureTestEnvironmentActivity activity) {
        View onlineBtn = activity.btnHostOnline;
        if (onlineBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnHostOnline");
            throw null;
        }
        // If neither button were selected, this would fall through to the test host set. After
        // onCreate with a non-online host, the test button is selected, so confirming switches to
        // TST.
        if (onlineBtn.isSelected()) {
            GlobalScheduler.getInstance().switchHost(HostSets.Type.OL.getName());
        } else {
            GlobalScheduler.getInstance().switchHost(HostSets.Type.TST.getName());
        }
        // The toast appears after either branch, so it confirms that a switch ran, not which host
        // set was chosen.
        ToastUtils.show(activity, "\u5df2\u5207\u6362", 0);
    }

    // 两个服务器按钮互斥选中
    public final void selectHostButton(View view) {
        TextView testBtn = btnHostTest;
        if (testBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnHostTest");
            throw null;
        }
        // A view that is neither button leaves both flags unchanged; otherwise the clicked button
        // is set and the other is cleared.
        if (Intrinsics.areEqual(view, testBtn)) {
            testBtn.setSelected(true);
            TextView onlineBtn = btnHostOnline;
            if (onlineBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnHostOnline");
                throw null;
            }
            onlineBtn.setSelected(false);
        } else {
            TextView onlineBtn = btnHostOnline;
            if (onlineBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnHostOnline");
                throw null;
            }
            if (Intrinsics.areEqual(view, onlineBtn)) {
                onlineBtn.setSelected(true);
                testBtn.setSelected(false);
            }
        }
    }
}
