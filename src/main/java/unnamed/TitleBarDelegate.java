package unnamed;

import android.widget.CheckedTextView;

import com.vallenix.android.t.activity.homework.OutlineExamSettingActivity;
import com.zensazo.android.common.navibar.TitleBar;

/**
 * The title bar of the exam outline screen: its right button (确定) saves the chosen major and
 * province.
 */
public final class TitleBarDelegate extends TitleBar.TitleBarDelegateAdapter {
    public final OutlineExamSettingActivity activity;

    public TitleBarDelegate(OutlineExamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClick(CheckedTextView rightTextView) {
        OutlineExamSettingActivity.saveSelectedSetting(activity);
    }
}
